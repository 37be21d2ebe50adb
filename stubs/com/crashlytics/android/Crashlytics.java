// Stand-in for the Crashlytics crash-reporting kit: the kit object Fabric.with takes, and
// non-fatal reports that go nowhere.
package com.crashlytics.android;

public class Crashlytics {

    public static void logException(Throwable throwable) {
    }
}
