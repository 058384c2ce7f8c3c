/*
 * Copies proxy settings from environment variables into the JVM system properties that Java's HTTP
 * networking reads. setProxySettings takes the three values from an EnvironmentProvider. The HTTP
 * and HTTPS proxy URLs are each parsed into a host and a port and written to the http.* and
 * https.* proxyHost and proxyPort properties. The no_proxy list is rewritten into the
 * http.nonProxyHosts format. A null or empty value leaves its matching properties unchanged.
 */
package com.ericsson.translation.shared;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyHandler {

    public static final String SYSTEM_HTTP_PROXY_HOST = "http.proxyHost";
    public static final String SYSTEM_HTTP_PROXY_PORT = "http.proxyPort";
    public static final String SYSTEM_HTTPS_PROXY_HOST = "https.proxyHost";
    public static final String SYSTEM_HTTPS_PROXY_PORT = "https.proxyPort";
    public static final String SYSTEM_NON_PROXY_HOSTS = "http.nonProxyHosts";

    private static final Pattern HTTP_PROXY = Pattern.compile("(?:https?://)*(.*?)(?::(\\d+))?/?$");

    private HttpProxyHandler() { }

    public static void setProxySettings() {
        setProxySettings(new EnvironmentProvider());
    }

    public static void setProxySettings(EnvironmentProvider environmentProvider) {
        // When the URL has no port, the scheme's standard port is used, so "proxy.local" becomes
        // port 80 here and port 443 for HTTPS below.
        ProxySetting httpProxySetting = parseProxy(environmentProvider.getHttpProxy(), 80);
        if (httpProxySetting != null) {
            System.setProperty(SYSTEM_HTTP_PROXY_HOST, httpProxySetting.getHost());
            System.setProperty(SYSTEM_HTTP_PROXY_PORT, String.valueOf(httpProxySetting.getPort()));
        }

        ProxySetting httpsProxySetting = parseProxy(environmentProvider.getHttpsProxy(), 443);
        if(httpsProxySetting != null) {
            System.setProperty(SYSTEM_HTTPS_PROXY_HOST, httpsProxySetting.getHost());
            System.setProperty(SYSTEM_HTTPS_PROXY_PORT, String.valueOf(httpsProxySetting.getPort()));
        }
        
        // Only http.nonProxyHosts is written, and Java uses that property for HTTPS connections as
        // well.
        parseNonProxyHosts(environmentProvider.getNoProxy());

    }

    /**
     * Returns null for null or empty input so that the caller skips setting properties; a port
     * with more digits than an int holds makes Integer.parseInt throw NumberFormatException.
     */
    private static ProxySetting parseProxy(String proxyUrl, int defaultPort) {
        if (proxyUrl != null && !proxyUrl.isEmpty()) {
            Matcher matcher = HTTP_PROXY.matcher(proxyUrl);
            if (matcher.find()) {
                String proxyHost = matcher.group(1);
                String port = matcher.group(2);
                int proxyPort;
                if (port == null) {
                    proxyPort = defaultPort;
                } else {
                    proxyPort = Integer.parseInt(port);
                }
                return new ProxySetting(proxyHost, proxyPort);
            }
        }
        return null;
    }

    private static void parseNonProxyHosts(String noProxy) {
        if (noProxy != null && !noProxy.isEmpty()) {
            // Split on comma, and replace ',' with '|' and '.' with '*.'
            String[] noProxyItems = noProxy.split(",");
            StringBuilder nonProxyHosts = new StringBuilder();
            for (String noProxyItem: noProxyItems) {
                // Adds a '|' before every item except the first, so "localhost, .corp" becomes
                // "localhost|*.corp".
                if (nonProxyHosts.length() > 0) {
                    nonProxyHosts.append('|');
                }
                noProxyItem = noProxyItem.trim();
                // A leading dot is turned into a wildcard by prefixing '*', so ".corp" becomes
                // "*.corp"; empty items such as those from ",," are kept as empty entries.
                if (noProxyItem.startsWith(".")) {
                    nonProxyHosts.append("*");
                }
                nonProxyHosts.append(noProxyItem);
            }
            System.setProperty(SYSTEM_NON_PROXY_HOSTS, nonProxyHosts.toString());
        }
    }

    /**
     * Holds the host and port that parseProxy extracts from a proxy URL.
     */
    private static class ProxySetting {
        private String host;
        private int port;

        public ProxySetting(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }
    }
    
}
