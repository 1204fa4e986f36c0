package com.garrinex.app.testing;

import com.garrinex.server.StandInServer;
import com.garrinex.server.Store;

/**
 * The stand-in API server for tests: started once per class loader on a free port, its url put in the
 * system property {@code garrinex.api} (what AppConstant.getBaseUrl() reads). {@link ServerPlugin} calls
 * {@link #start()} and resets the store before every Robolectric test, before the application is created,
 * so tests need not start it themselves; {@link #store()} is the state the app's requests read and change.
 */
public final class TestServer {

    private static StandInServer server;

    private TestServer() {
    }

    /**
     * Starts the server if this class loader has none yet, and points {@code garrinex.api} at it (again: a
     * test with another Robolectric configuration runs in another sandbox class loader, with a server of its own).
     */
    public static synchronized StandInServer start() {
        if (server == null) {
            server = new StandInServer().start(0);
        }
        System.setProperty("garrinex.api", server.url());
        return server;
    }

    public static Store store() {
        return start().store();
    }

    public static String url() {
        return start().url();
    }
}
