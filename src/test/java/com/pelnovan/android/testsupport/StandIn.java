/*
 * Holds the one static entry that a test class calls from @BeforeClass; the private constructor
 * keeps it from being instantiated.
 */
package com.pelnovan.android.testsupport;

import server.GameServer;

/**
 * Starts the stand-in game server once per test JVM, on the port that the app's settings
 * (res/values/settings.xml) name, so that the app's own requests reach it.
 */
public final class StandIn {
    public static final int PORT = 8089;

    private StandIn() {
    }

    /**
     * Robolectric may load this class in more than one sandbox; a system property, shared by the
     * whole JVM, keeps a second start from binding the port again.
     */
    public static synchronized void start() {
        // The property is set only after GameServer.start returns, so a start that throws leaves
        // it unset and a later call tries again.
        if (System.getProperty("standin.started") == null) {
            GameServer.start(PORT);
            System.setProperty("standin.started", "true");
        }
    }
}
