package com.pelnovan.android.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.bz;
import android.support.v4.app.ca;

import com.pelnovan.walkingdead.R;

public class NotificationHelper {
	/**
	 * Posting again with the same Id replaces the notification already shown under that Id. A null
	 * intent leaves out the tap action.
	 */
	public static void showNotification(Context context, String message, int Id,  PendingIntent intent, boolean playSound) {

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		ca mBuilder =
				new ca(context)
		.a(context.getString(R.string.app_name))
		.a(new bz().a(message))
		.b(message)
		.b(true)
		.a(R.drawable.ic_notification)
        .d(context.getResources().getColor(R.color.pelnovan_primary));

		if(intent != null) {
			mBuilder.a(intent);
		}

		if(playSound)mBuilder.a(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.badge));

		mNotificationManager.notify(Id, mBuilder.a());
	}
}
