// Stand-in for the Flurry analytics agent: events are dropped.
package com.flurry.android;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void logEvent(String event) {
    }

    public static void logEvent(String event, Map<String, String> parameters) {
    }

    public static void logEvent(String event, boolean timed) {
    }

    public static void endTimedEvent(String event) {
    }
}
