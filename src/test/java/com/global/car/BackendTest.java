package com.global.car;

import org.junit.After;
import org.junit.Before;

import backend.Backend;

/** What the tests against the backend stand-in share: a fresh one on the app's port for each test. */
public abstract class BackendTest {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(Backend.DEFAULT_PORT);
    }

    /** Stops the backend that is up at the end, unless the test left none. */
    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }
}
