/*
 * Tests push registration and delivery on both messaging paths. GCM registration is checked
 * through the server's /device/show record, which device and admKnows read. On the ADM path,
 * runServices has to run each started ADMMessageHandler by hand. push builds the intent both
 * receivers read, and notifications is shared with the other push tests. After every test the
 * installer package is reset, so the Amazon install set by the ADM test never reaches a later
 * test.
 */
package com.pelnovan.android.activity.pushjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.amazon.device.messaging.ADM;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.SplashScreenActivity;
import com.pelnovan.android.activity.news.NewsArticleDetailActivity;
import com.pelnovan.android.activity.settings.SettingsActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.util.amazon.ADMMessageHandler;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Push: registering with GCM and ADM, as the settings switch says; a push posts a notification. */
public class PushTest extends ScreenTest {

    private JSONObject device(String fan) throws Exception {
        return server(fan, "/device/show");
    }

    private boolean admKnows(String fan, String id) throws Exception {
        // The id is matched with its quotes, so an id that is only a prefix of a stored one, such
        // as "id1" inside "id12", does not count.
        return device(fan).getJSONArray("adm").toString().contains("\"" + id + "\"");
    }

    /** Runs the services the app was asked to start (the ADM handler), as the system would. */
    private int runServices() throws Exception {
        idle(100);
        int count = 0;
        Intent started;
        // Every started service is run as an ADMMessageHandler, whatever component its intent
        // names; the loop ends once the queue is empty.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(ADMMessageHandler.class, started).create().startCommand(0, 1);
            count++;
        }
        // The second pause lets work posted by the handler finish before callers check the server
        // or the notification manager.
        idle(100);
        // The count lets a test assert how many pushes reached the handler, for example 1 when
        // only the ADM broadcast started it.
        return count;
    }

    static Intent push(String action, String alert, String params) {
        // params goes into "p" unchanged, so it must already be JSON object text; push(action,
        // "Off", "{\"h\": 1}") carries aps {"alert": "Off"} and p {"h": 1}.
        return new Intent(action).putExtra("aps", "{\"alert\": \"" + alert + "\"}").putExtra("p", params);
    }

    static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void googleInstall() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), null);
    }

    @Test
    public void homeRegistersWithGcmAndTheServerGetsTheId() throws Exception {
        String fan = newFan("Push");
        session.setNotifsEnabled(true);
        session.setDeviceToken(null);
        open(HomeActivity.class, HomeActivity.createIntent(app));
        // The server's token only starts with "local-gcm-" once the GCM id has reached it, so the
        // wait ends on the new registration.
        waitFor("the id on the server", () -> device(fan).getString("devicetoken").startsWith("local-gcm-"));
        assertEquals(session.getDeviceToken(), device(fan).getString("devicetoken"));
        assertEquals("enabled", device(fan).getString("pushalert"));
    }

    private void switchNotifications() throws Exception {
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.createIntent(app)).setup();
        // Each click flips the switch, so two calls go from enabled to disabled and back again.
        click(settings.get(), R.id.switch_recieve_notifs_container);
        settings.pause().stop().destroy();
    }

    @Test
    public void theNotificationSwitchRegistersAgainWithTheNewSetting() throws Exception {
        String fan = newFan("Switch");
        session.setNotifsEnabled(true);
        switchNotifications();
        waitFor("push off on the server", () -> "disabled".equals(device(fan).getString("pushalert")));
        // Turning push off keeps the same device token on the server; only pushalert changes.
        assertEquals(session.getDeviceToken(), device(fan).getString("devicetoken"));
        switchNotifications();
        waitFor("push on again", () -> "enabled".equals(device(fan).getString("pushalert")));
    }

    @Test
    public void onAnAmazonInstallEachScreenRegistersWithAdmAndTheServerGetsTheId() throws Exception {
        String fan = newFan("Adm");
        // This installer name is what sends the app down the ADM path instead of GCM.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.createIntent(app)).setup();
        runServices();
        String first = new ADM(app).getRegistrationId();
        waitFor("the ADM id on the server", () -> admKnows(fan, first));

        settings.pause().stop().destroy();
        // Destroying the screen starts the unregistering service; once it has run, the server
        // drops the id.
        runServices();
        waitFor("the ADM id dropped", () -> !admKnows(fan, first));

        settings = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.createIntent(app)).setup();
        runServices();
        String second = new ADM(app).getRegistrationId();
        // A new registration must yield a different id, so the wait that follows cannot pass on
        // the first one.
        assertFalse(first.equals(second));
        waitFor("the new ADM id on the server", () -> admKnows(fan, second));
        settings.pause().stop().destroy();
        // Runs the service that the final destroy started, so none is left queued for the next
        // test.
        runServices();
    }

    @Test
    public void aPushOnEachPathPostsItsTextAndTappingItOpensItsScreen() throws Exception {
        signIn("bob", "secret2");
        session.setNotifsEnabled(true);
        NotificationManager manager = notifications(app);
        manager.cancelAll();

        app.sendOrderedBroadcast(push("com.google.android.c2dm.intent.RECEIVE", "A trade offer for you", "{\"hp\": 1}")
                .setPackage(app.getPackageName()), null);
        idle(100);
        // The GCM path posts without any service being run, so a pause is all that comes before
        // the lookup.
        Notification trade = shadowOf(manager).getNotification(203);
        assertEquals("A trade offer for you", trade.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        open(SplashScreenActivity.class, shadowOf(trade.contentIntent).getSavedIntent());
        assertEquals(ViewTradesActivity.class.getName(), startedName());

        // This broadcast is not ordered; its receiver starts the handler service, and the
        // notification exists only after runServices has run it.
        app.sendBroadcast(push("com.amazon.device.messaging.intent.RECEIVE", "Read this", "{\"na\": \"n2\"}")
                .setPackage(app.getPackageName()));
        runServices();
        Notification article = shadowOf(manager).getNotification(511);
        assertEquals("Read this", article.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        open(SplashScreenActivity.class, shadowOf(article.contentIntent).getSavedIntent());
        Intent opened = started();
        assertEquals(NewsArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The payload value "n2" travels through the notification and the splash to the article
        // screen as article_id_extra.
        assertEquals("n2", opened.getStringExtra("article_id_extra"));
    }

    @Test
    public void withNotificationsOffNoPathPostsOne() throws Exception {
        session.setNotifsEnabled(false);
        NotificationManager manager = notifications(app);
        manager.cancelAll();
        app.sendOrderedBroadcast(push("com.google.android.c2dm.intent.RECEIVE", "Off", "{\"h\": 1}")
                .setPackage(app.getPackageName()), null);
        app.sendBroadcast(push("com.amazon.device.messaging.intent.RECEIVE", "Off", "{\"h\": 1}")
                .setPackage(app.getPackageName()));
        // Exactly one service ran, the ADM handler, so the ADM push was received and handled.
        assertEquals(1, runServices());
        // Even so, neither path posts a notification while notifications are disabled.
        assertEquals(0, shadowOf(manager).size());
    }
}
