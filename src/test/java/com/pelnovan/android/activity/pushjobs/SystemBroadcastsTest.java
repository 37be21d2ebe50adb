/*
 * Sends system-style broadcasts and checks where they land. The referrer test posts one
 * INSTALL_REFERRER broadcast to the app's package and reads the static fields its two receivers
 * fill. The reminder test signs a new fan up through WelcomeActivity's calls, made in order, and
 * inspects the repeating alarm that sign-up left with AlarmManager. It then fires the alarm and
 * follows the reminder notification through the splash to home.
 */
package com.pelnovan.android.activity.pushjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.localytics.android.ReferralReceiver;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.SplashScreenActivity;
import com.pelnovan.android.activity.WelcomeActivity;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.fragment.onboarding.BirthdayFragment;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.walkingdead.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Random;

/** What the system delivers: the install referrer, the daily reminder set at sign-up. */
public class SystemBroadcastsTest extends ScreenTest {

    @Test
    public void theInstallReferrerReachesBothReceivers() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=friend"));
        idle(100);
        // Both static fields must hold the same referrer, showing that the one broadcast reached
        // each receiver.
        assertEquals("utm_source=friend", com.appsflyer.n.referrer);
        assertEquals("utm_source=friend", ReferralReceiver.referrer);
    }

    @Test
    public void signingUpSetsTheDailyReminderWhichOpensHome() throws Exception {
        new CardAllRequest(app).execute();
        // 10000 plus nextInt(90000) always gives five digits, from 10000 to 99999; a draw of 4321
        // gives "Daily14321", so each run signs up a fresh fan.
        String name = "Daily" + (10000 + new Random().nextInt(90000));
        session.setNotifsEnabled(true);
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        welcome.onItemSelected(RegistrationType.SIGN_UP, RegistrationItem.Email);
        welcome.showSignInResult(name + "@example.com", "secret9", RegistrationType.SIGN_UP.ordinal());
        waitFor("the birthday step", () -> shown(welcome, R.id.container) instanceof BirthdayFragment);
        // The calls below drive the remaining sign-up steps in this order, and the last one ends
        // on the home screen checked next.
        welcome.showPasswordError("01/01/1990");
        welcome.showMessage("c3");
        welcome.showNameError(name);
        welcome.setLoading(true);
        assertEquals(HomeActivity.class.getName(), startedName());
        assertEquals(name, session.getFanName());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The first run must be about a day ahead: later than now plus one day less 600000 ms,
        // which gives ten minutes of slack.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 600000);

        // Sending the alarm's PendingIntent posts the reminder notification, looked up next under
        // id 100.
        alarm.operation.send();
        idle(100);
        Notification reminder = shadowOf(PushTest.notifications(app)).getNotification(100);
        assertEquals(app.getString(R.string.daily_reminder_message),
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        session.setOnboardingComplete(true);
        open(SplashScreenActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
        assertEquals(HomeActivity.class.getName(), startedName());
    }
}
