/*
 * Reads the http_proxy, https_proxy and no_proxy environment variables, returning null for any
 * that is unset; an instance can be passed to HttpProxyHandler.setProxySettings, which reads all
 * three.
 */
package com.ericsson.translation.shared;

public class EnvironmentProvider {

    private static final String ENVIRONMENT_HTTP_PROXY = "http_proxy";
    private static final String ENVIRONMENT_HTTPS_PROXY = "https_proxy";
    private static final String ENVIRONMENT_NO_PROXY = "no_proxy";

    public String getHttpProxy() {
        return System.getenv(ENVIRONMENT_HTTP_PROXY);
    }

    public String getHttpsProxy() {
        return System.getenv(ENVIRONMENT_HTTPS_PROXY);
    }

    public String getNoProxy() {
        return System.getenv(ENVIRONMENT_NO_PROXY);
    }

}
