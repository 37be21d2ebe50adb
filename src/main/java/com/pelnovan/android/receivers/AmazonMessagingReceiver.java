/*
 * Logs each incoming intent, then passes it unchanged to NotificationReceiver's onReceive for the
 * shared handling.
 */
package com.pelnovan.android.receivers;

import android.content.Context;
import android.content.Intent;

import com.pelnovan.android.util.Logger;

public class AmazonMessagingReceiver extends NotificationReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("AmazonDeviceMessagingReceiver", " onReceive " + intent.toString());
		super.onReceive(context, intent);
	}
}
