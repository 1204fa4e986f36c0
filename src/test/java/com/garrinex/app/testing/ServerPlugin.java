package com.garrinex.app.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this (through META-INF/services) in the test's sandbox before each test sets up the
 * application: the stand-in server runs and is back at its seed data before any app class asks for the API.
 */
public final class ServerPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestServer.start().store().reset();
    }
}
