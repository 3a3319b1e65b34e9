package com.talranix.xindai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Starts the backend replacement on a free loopback port, points the JVM's HTTP proxy at it so the
 * app's own hosts reach it, and waits for replies while idling the main looper.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /** With the seed of stubs/backend/seed.json. */
    public static BackendServer start() throws Exception {
        return proxied(BackendServer.start(0, new File("stubs/backend/seed.json")));
    }

    /** With the test's own records (seed JSON text: {"table":[{...}], ...}). */
    public static BackendServer start(String seedJson) throws Exception {
        return proxied(BackendServer.start(0, seedJson));
    }

    private static BackendServer proxied(BackendServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Idles the main looper until done answers true; fails after ten seconds. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's reply");
            }
            Thread.sleep(20);
        }
    }
}
