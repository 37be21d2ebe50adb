// Stand-in for the Facebook SDK set-up calls: there is nothing to set up, since the stand-in
// never reaches Facebook.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }

    public static void setApplicationId(String applicationId) {
    }

    public static void setApplicationName(String applicationName) {
    }
}
