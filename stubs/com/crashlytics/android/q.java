// Stand-in for the Crashlytics kit builder: builds the inert Crashlytics kit.
package com.crashlytics.android;

public class q {

    /**
     * Whether reporting is disabled; the stand-in reports nothing either way.
     */
    public q a(boolean disabled) {
        return this;
    }

    public Crashlytics a() {
        return new Crashlytics();
    }
}
