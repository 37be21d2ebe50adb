/*
 * Base for the Robolectric screen tests: it starts the game server once per class and resets the
 * app's shared singletons around each test. It offers helpers that advance the main looper in
 * small steps while real threads do the background work. idle and waitFor move the looper clock 50
 * ms at a time and sleep briefly so that other threads progress. open, click and clickText each
 * end with an idle so that posted work runs. Text helpers look only at visible views, and server,
 * signIn and newFan set state through the app's own requests and read it back over HTTP.
 */
package com.pelnovan.android.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.api.signin.SignInRequest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.account.CreateProfileRequest;
import com.pelnovan.android.request.account.SignUpRequest;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.android.testsupport.StandIn;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Opens the app's screens as the app does, against the stand-in game server, and waits for their
 * background work with the main looper's clock keeping pace.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Set in startApp before each test.
     */
    protected Application app;
    protected UserSession session;

    @BeforeClass
    public static void startServer() {
        // Runs once per test class, before any test's startApp.
        StandIn.start();
    }

    @Before
    public void startApp() throws Exception {
        // a fresh local broadcast manager: screens left by earlier tests hear nothing of this one
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Every activity created from now on is recorded so that teardown can close its window.
        app.registerActivityLifecycleCallbacks(new Screens());
        session = UserSession.getInstance();
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        // 200 ms of looper time lets work posted at startup run before the test begins.
        idle(200);
    }

    /**
     * The test's windows close and its background work ends within the test, so none of it
     * reaches the next test's start; the next test's application opens a database of its own, as
     * on a fresh install.
     */
    @After
    public void newDatabaseForTheNextTest() throws Exception {
        // Activities are never destroyed by the tests, so their attached decor views are removed
        // directly to close the windows.
        for (Activity activity : Screens.shown) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        // shown is static, so it must be emptied or the next test would close this test's
        // activities again.
        Screens.shown.clear();
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        // Runs what is left on the main looper before the database helper is dropped.
        shadowOf(Looper.getMainLooper()).idle();
        // Nulling the helper's static instance makes the next getInstance open the database anew.
        Field instance = PelnovanDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The screens the test has shown; their windows are closed at its end. */
    private static class Screens implements Application.ActivityLifecycleCallbacks {
        /**
         * Static because a new callback object is registered each test while teardown reads one
         * list; entries are only added here.
         */
        static final List<Activity> shown = new ArrayList<Activity>();

        @Override public void onActivityCreated(Activity activity, android.os.Bundle state) {
            shown.add(activity);
        }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /** Runs the main looper for the given time, its clock keeping pace. */
    public static void idle(long millis) throws InterruptedException {
        // Steps of 50 ms round up: idle(120) runs three steps, 150 ms of looper time, and idle(0)
        // runs none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short real sleep gives background threads time to finish work the looper is
            // waiting on.
            Thread.sleep(5);
        }
    }

    /** Runs the main looper until the condition holds, the app's background work going on. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // At most 400 steps, 20 s of looper time and at least 10 s of real sleep; the condition is
        // checked only after a step, so one that already holds still advances the clock 50 ms.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** Creates, starts and resumes an activity as the system does for the intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup creates, starts, resumes and shows the activity; the idle then runs what those
        // callbacks posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(100);
        return activity;
    }

    /** The next activity the app starts, within the wait. */
    public Intent started() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call to started yields a
        // different activity, or null until one is started.
        final Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class name of the next activity the app starts. */
    public String startedName() throws Exception {
        return started().getComponent().getClassName();
    }

    /** The texts shown in the view and its children. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<String>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so unlabelled views add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view of the activity by id. */
    public static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        // The failure message names the id by its resource entry name.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle(100);
    }

    /** Clicks the shown view whose text is the given one. */
    public static void clickText(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("no view shows " + text + " in " + texts(root), view);
        view.performClick();
        idle(100);
    }

    public static View find(View view, String text) {
        // Depth-first: the first visible TextView whose whole text equals the given one is
        // returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The label's text and the pixel drawn just before it, at half its height, differ enough to
     * read (the window drawn in native graphics mode).
     */
    public static void assertReadable(String what, TextView label) {
        // The whole window is drawn into a bitmap of the root's size, so the view must already be
        // laid out.
        View root = label.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // The sample sits 2 px left of where the text starts (left edge plus padding), clamped at
        // 0, at half height; a label at x 10 with padding 8 is sampled at x 16.
        int back = shot.getPixel(Math.max(0, at[0] + label.getTotalPaddingLeft() - 2), at[1] + label.getHeight() / 2);
        // The text colour is composited over the background first, so translucent text is judged
        // by how it actually looks; the ratio must reach 4.5.
        double contrast = ColorUtils.calculateContrast(ColorUtils.compositeColors(label.getCurrentTextColor(), back), back);
        assertTrue(what + ": contrast " + contrast, contrast >= 4.5);
    }

    /** The fragment shown in the activity's container. */
    public static Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** What the server holds now: its answer to an API path and query, asked as the given fan. */
    public static JSONObject server(String fan, String pathAndQuery) throws Exception {
        // The header names the fan the server answers for; a non-success status makes
        // getInputStream throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlHelper.apiUrl() + pathAndQuery).openConnection();
        connection.setRequestProperty("X-DOH-SENDER", fan);
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Signs the fan in through the app's sign-in request, as SignInTask does, with the extra
     * information the splash loads; the fan has been through the tutorial on this device.
     */
    public void signIn(String fan, String password) throws Exception {
        // The provider is set before the request and is passed to it as well.
        session.setProvider("pelnovan");
        new SignInRequest(app, fan, password, "pelnovan").execute();
        new ExtraInfoRequest(app, fan).execute();
        session.setOnboardingComplete(true);
    }

    /** A new fan of the test's own, signed up and given a profile through the app's requests. */
    public String newFan(String prefix) throws Exception {
        // Same five-digit suffix as the guest test, from 10000 to 99999.
        String name = prefix + (10000 + new Random().nextInt(90000));
        session.setProvider("pelnovan");
        new SignUpRequest(app, name + "@example.com", "secret9", "pelnovan").execute();
        // Class c1 and team g1 are the starting choice that the team test relies on.
        new CreateProfileRequest(app, name + "@example.com", name + "@example.com", name, name,
                631152000000L, "g1", "c1", true).execute();
        new ExtraInfoRequest(app, name).execute();
        session.setOnboardingComplete(true);
        return name;
    }
}
