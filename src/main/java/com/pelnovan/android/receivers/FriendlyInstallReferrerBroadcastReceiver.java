/*
 * Forwards every broadcast it receives to two receivers in turn: a new n instance, then a new
 * Localytics ReferralReceiver. Both get the same context and intent.
 */
package com.pelnovan.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.n;
import com.localytics.android.ReferralReceiver;

public class FriendlyInstallReferrerBroadcastReceiver extends
		BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		new n().onReceive(context, intent);
		new ReferralReceiver().onReceive(context, intent);
	}
}
