// Stand-in for the AppsFlyer launch, key, user and event calls: nothing is tracked.
package com.appsflyer;

import android.content.Context;

public final class b {

    private b() {
    }

    /**
     * Sends the launch tracking.
     */
    public static void a(Context context) {
    }

    /**
     * Sets the developer key.
     */
    public static void c(String devKey) {
    }

    /**
     * Sets the app's user id.
     */
    public static void b(String userId) {
    }

    /**
     * Tracks an in-app event.
     */
    public static void a(Context context, String event, String value) {
    }
}
