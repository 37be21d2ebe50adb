package com.pelnovan.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.WelcomeActivity;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.testsupport.StandIn;
import com.pelnovan.android.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the stand-in game server, then the app from its manifest's launcher
 * activity through the real Application, following the activities it starts. Each screen reached
 * is written to target/screens as a PNG and its texts are printed. Not part of the test suite; run
 * it with `mvn -B test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false`, and add
 * `-Dstart.fan=alice -Dstart.password=secret1` to start signed in as that fan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    /**
     * Also stops two activities that keep starting each other; files therefore run from 01 to 08
     * at most.
     */
    private static final int MAX_SCREENS = 8;

    @BeforeClass
    public static void startServer() {
        // Started in @BeforeClass so the server answers the app's first request, including the
        // optional sign-in.
        StandIn.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, so an existing directory from an earlier run is reused
        // and its PNGs are overwritten.
        dir.mkdirs();
        String fan = System.getProperty("start.fan");
        if (fan != null) {
            // Without start.password the password is the empty string; a failed sign-in throws
            // before any screen is captured.
            signIn(app, fan, System.getProperty("start.password", ""));
        }
        // Null when the manifest declares no launcher activity; the loop body then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            // asSubclass throws ClassCastException if the started class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Called before settle() so a screen that a page-finished callback starts is caught in
            // the same settling window.
            pagesLoaded(activity.getWindow().getDecorView());
            // Fetched before the screenshot, so the picture shows the screen after its background
            // work landed.
            intent = settle(app);
            // Screen 3 of HomeActivity gives 03-HomeActivity, so the files sort in the order
            // visited.
            String name = String.format("%02d-%s", screen, type.getSimpleName());
            View root = activity.getWindow().getDecorView();
            save(root, new File(dir, name + ".png"));
            System.out.println("== " + name + (activity.isFinishing() ? " (finishing)" : ""));
            for (String text : texts(root, new ArrayList<String>())) {
                System.out.println("   " + text);
            }
        }
    }

    /**
     * Signs the fan in as the welcome screen's sign-in form does (WelcomeActivity.showSignInResult:
     * RegistrationManager, SignInTask, the session stored), and waits until the app goes on to the
     * home screen. The fan is one who has been through the tutorial before, which the app keeps on
     * the device only.
     */
    private static void signIn(Application app, String fan, String password) throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.showSignInResult(fan, password, RegistrationType.SIGN_IN.ordinal());
        // Home must be the very next in-package activity; another screen, or none in time, counts
        // as failure.
        Intent next = settle(app);
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new IllegalStateException("The sign-in of " + fan + " failed: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== signed in as " + UserSession.getInstance().getFanName());
        // Set only after a successful sign-in, so the launch that follows treats this fan as past
        // onboarding.
        UserSession.getInstance().setOnboardingComplete(true);
    }

    /**
     * Runs the main looper, its clock keeping pace, while the app's background work goes on, and
     * returns the next activity the app started in its own package, or null when none came within
     * a few seconds.
     */
    private static Intent settle(Application app) throws InterruptedException {
        // 40 rounds of 100 ms looper time plus 100 ms real sleep give about four seconds of each.
        // The clock advance fires delayed posts, and the sleep lets background threads finish and
        // post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes what it returns, so an intent for another package is
            // dropped here for good.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Robolectric's WebView loads nothing; as a browser engine would, the start tells each web
     * view's client that its page has finished loading.
     */
    private static void pagesLoaded(View view) {
        // Only web views whose client is set get the callback; groups are searched recursively so
        // nested web views are reached.
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            WebViewClient client = shadowOf(webView).getWebViewClient();
            if (client != null) {
                client.onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                pagesLoaded(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // createBitmap rejects a zero width or height, which a window never laid out has; such a
        // window gives a 1×1 image instead.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Under the class's NATIVE graphics mode this draws real pixels.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<String> texts(View view, List<String> found) {
        // A hidden or gone view is skipped with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Buttons and edit fields are TextViews too, so their labels are printed; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), found);
            }
        }
        return found;
    }
}
