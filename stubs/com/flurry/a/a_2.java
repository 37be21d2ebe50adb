// Stand-in for the Flurry session calls: sessions and events are dropped.
package com.flurry.a;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /**
     * Starts a session.
     */
    public static void a(Context context, String apiKey) {
    }

    /**
     * Ends the session.
     */
    public static void a(Context context) {
    }

    /**
     * Logs an event.
     */
    public static void a(String event) {
    }
}
