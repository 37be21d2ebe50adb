// Stand-in for the AppsFlyer tracking library: nothing is tracked.
package com.appsflyer;

import android.content.Context;

public final class AppsFlyerLib {

    private AppsFlyerLib() {
    }

    public static void setCurrencyCode(String currencyCode) {
    }

    public static void sendTrackingWithEvent(Context context, String event, String value) {
    }
}
