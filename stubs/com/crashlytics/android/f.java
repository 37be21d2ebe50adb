// Stand-in for the Crashlytics log and user-identity calls: nothing is reported anywhere. The
// priority log call still writes its line to the Android log, since the app's Logger relies on it.
package com.crashlytics.android;

import android.util.Log;

public final class f {

    private f() {
    }

    /**
     * Writes the line to the Android log at the given priority (Log.DEBUG and so on).
     */
    public static void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void a(String message) {
    }

    public static void a(Throwable throwable) {
    }

    /**
     * Sets the user identifier of crash reports.
     */
    public static void b(String identifier) {
    }

    /**
     * Sets the user name of crash reports.
     */
    public static void c(String name) {
    }

    /**
     * Checks that the kit is set up; there is nothing to check here.
     */
    public static void f() {
    }
}
