/*
 * Screens Google Cloud Messaging intents by message type. Send errors and server-deleted-message
 * notices are only logged and answered with RESULT_OK. Every other type, including ordinary
 * messages, goes to NotificationReceiver's onReceive.
 */
package com.pelnovan.android.receivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pelnovan.android.util.Logger;

public class GoogleCloudMessagingBroadcastReceiver extends
		NotificationReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		String messageType = gcm.getMessageType(intent);
		// tag is inherited from NotificationReceiver, since this class does not declare it.
		if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
			Logger.log(tag, "Send error: " + intent.getExtras().toString());
			setResultCode(Activity.RESULT_OK);
		} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
				.equals(messageType)) {
			Logger.log(tag, "Deleted messages on server: "
					+ intent.getExtras().toString());
			setResultCode(Activity.RESULT_OK);
		} else {
			// Any type other than the two above, including a null type, ends up here.
			super.onReceive(context, intent);
		}
	}

}
