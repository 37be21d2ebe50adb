// Stand-in for the Localytics analytics library: customer data and events are dropped.
package com.localytics.android;

import java.util.Map;

/**
 * Each method returns at once, keeping nothing; real Localytics stores and uploads these values.
 */
public final class Localytics {

    public enum ProfileScope {
        ORGANIZATION
    }

    private Localytics() {
    }

    public static void setCustomerId(String customerId) {
    }

    public static void setCustomerFullName(String fullName) {
    }

    public static void setCustomerEmail(String email) {
    }

    public static void setProfileAttribute(String attribute, String value, ProfileScope scope) {
    }

    public static void setProfileAttribute(String attribute, long value, ProfileScope scope) {
    }

    public static void tagEvent(String event) {
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
    }

    public static void tagEvent(String event, Map<String, String> attributes, long customerValueIncrease) {
    }
}
