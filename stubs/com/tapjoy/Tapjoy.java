// Stand-in for the Tapjoy SDK entry point: never connects, so events and purchases are dropped
// and isConnected() is false.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

public final class Tapjoy {

    private Tapjoy() {
    }

    public static void trackEvent(String name) {
    }

    public static void trackEvent(String category, String name, String parameter1, String parameter2,
            String value1Name, long value1, String value2Name, long value2) {
    }

    public static void trackPurchase(String productId, String currencyCode, double price, String campaignId) {
    }

    /**
     * There is no offers service to reach, so the connection always fails.
     */
    public static void connect(Context context, TJConnectListener listener) {
        // Fails at once, on the calling thread; Tapjoy reports the result asynchronously after its
        // connect request.
        listener.onConnectFailure();
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static boolean isConnected() {
        return false;
    }

    public static void setUserLevel(int userLevel) {
    }

    public static void setGcmSender(String senderId) {
    }
}
