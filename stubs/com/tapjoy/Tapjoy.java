// Stand-in for the Tapjoy SDK entry point: never connects, so events and purchases are dropped
// and isConnected() is false.
package com.tapjoy;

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

    public static boolean isConnected() {
        return false;
    }

    public static void setUserLevel(int userLevel) {
    }

    public static void setGcmSender(String senderId) {
    }
}
