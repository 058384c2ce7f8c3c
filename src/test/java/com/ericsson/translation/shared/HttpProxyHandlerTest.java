/*
 * Checks that proxy values from an EnvironmentProvider become the JVM's proxy system properties,
 * and clears them afterwards.
 */
package com.ericsson.translation.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HttpProxyHandlerTest {

    @Test
    void setsProxyPropertiesFromTheEnvironment() {
        HttpProxyHandler.setProxySettings(new EnvironmentProvider() {
            @Override
            public String getHttpProxy() {
                return "http://proxy.example:3128/";
            }

            @Override
            public String getHttpsProxy() {
                return "secure2";
            }

            @Override
            public String getNoProxy() {
                return " localhost, .example.com";
            }
        });
        try {
            assertEquals("proxy.example", System.getProperty(HttpProxyHandler.SYSTEM_HTTP_PROXY_HOST));
            assertEquals("3128", System.getProperty(HttpProxyHandler.SYSTEM_HTTP_PROXY_PORT));
            assertEquals("secure2", System.getProperty(HttpProxyHandler.SYSTEM_HTTPS_PROXY_HOST));
            assertEquals("443", System.getProperty(HttpProxyHandler.SYSTEM_HTTPS_PROXY_PORT));
            // Each entry of " localhost, .example.com" is trimmed, a leading dot becomes "*", and
            // the entries are joined with "|".
            assertEquals("localhost|*.example.com", System.getProperty(HttpProxyHandler.SYSTEM_NON_PROXY_HOSTS));
        } finally {
            // System properties are JVM-wide, so clearing them in finally keeps later tests from
            // inheriting this proxy even when an assertion fails.
            System.clearProperty(HttpProxyHandler.SYSTEM_HTTP_PROXY_HOST);
            System.clearProperty(HttpProxyHandler.SYSTEM_HTTP_PROXY_PORT);
            System.clearProperty(HttpProxyHandler.SYSTEM_HTTPS_PROXY_HOST);
            System.clearProperty(HttpProxyHandler.SYSTEM_HTTPS_PROXY_PORT);
            System.clearProperty(HttpProxyHandler.SYSTEM_NON_PROXY_HOSTS);
        }
    }
}
