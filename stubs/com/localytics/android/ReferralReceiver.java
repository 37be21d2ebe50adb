// Stand-in for the Localytics install-referrer receiver: the referrer is kept for the process
// (Localytics keeps it to attribute the install), nothing is sent.
package com.localytics.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralReceiver extends BroadcastReceiver {

    /** The "referrer" extra of the last install-referrer broadcast received, or null. */
    public static volatile String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
    }
}
