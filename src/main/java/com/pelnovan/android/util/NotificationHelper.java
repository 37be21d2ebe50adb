/*
 * Builds and posts one status-bar notification titled with the app name. The message is shown as
 * both the short and the expanded text, with an optional tap action and an optional bundled sound.
 */
package com.pelnovan.android.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.pelnovan.walkingdead.R;

public class NotificationHelper {
	public static void showNotification(Context context, String message, int Id,  PendingIntent intent, boolean playSound) {

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context)
		.setContentTitle(context.getString(R.string.app_name))
		.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
		.setContentText(message)
		.setAutoCancel(true)
		.setSmallIcon(R.drawable.ic_notification)
        .setColor(context.getResources().getColor(R.color.pelnovan_primary));

		// Without an intent, the notification carries no content action.
		if(intent != null) {
			mBuilder.setContentIntent(intent);
		}

		if(playSound)mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.badge));

		// Posting again with the same Id replaces the earlier notification instead of adding a
		// second one.
		mNotificationManager.notify(Id, mBuilder.build());
	}
}
