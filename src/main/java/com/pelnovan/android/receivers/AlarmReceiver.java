/*
 * Checks the session for a fan id and the notifications switch. It then builds a pending intent
 * for the splash screen and passes it, with the reminder text and the session's notification
 * settings, to NotificationHelper.
 */
package com.pelnovan.android.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelnovan.android.activity.SplashScreenActivity;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.NotificationHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Fired by the daily alarm set when a profile is created: reminds a registered fan with
 * notifications on to come back, and opens the home screen through the splash screen when tapped.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final UserSession session = UserSession.getInstance();
        // An empty fan id means no profile exists; failing either check logs the skip and returns
        // before any notification is built.
        if (TextUtils.isEmpty(session.getFanId()) || !session.areNotificationsEnabled()) {
            Logger.log(AlarmReceiver.class, "Daily reminder skipped");
            return;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse the same pending intent
        // with its extras replaced. FLAG_IMMUTABLE keeps the sender of the pending intent from
        // changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                SplashScreenActivity.createIntent(context, 101).setAction("reminder"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.showNotification(context, context.getString(R.string.daily_reminder_message), 100,
                pendingIntent, session.getNotificationSettings());
    }
}
