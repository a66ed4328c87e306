package com.norlabex.mars;

import java.net.URI;

import apiserver.ApiServer;

/**
 * Starts the stand-in API once per test JVM on the port that the build reserved and handed over
 * in mars.apiUrl, where Common points the app.
 */
public final class ApiStandIn {
    private ApiStandIn() {
    }

    public static synchronized String url() {
        String url = System.getProperty("mars.apiUrl");
        if (System.getProperty("mars.apiStarted") == null) {
            ApiServer.start(URI.create(url).getPort());
            System.setProperty("mars.apiStarted", "true");
        }
        return url;
    }
}
