/*
 * Checks where the splash screen sends the app in each session state, and that a home screen
 * rebuilt from saved state goes back through the splash. Each test opens the splash with the
 * package's launcher intent, or with one built with a target, and reads the next started activity
 * through started or startedName.
 */
package com.pelnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.activity.onboarding.Onboarding2015Activity;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.walkingdead.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start and route: the splash, the restore after the process is gone, the home screen. */
public class StartTest extends ScreenTest {

    private Intent launcher() {
        // The same launch intent the system would use for the app's icon.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void signedOutTheSplashLoadsTheCatalogueAndOpensWelcome() throws Exception {
        SplashScreenActivity splash = open(SplashScreenActivity.class, launcher());
        assertEquals(WelcomeActivity.class.getName(), startedName());
        assertTrue(splash.isFinishing());
        // Loading the catalogue leaves the player table non-empty.
        assertTrue(PelnovanDatabaseHelper.getInstance().getPlayerDao().countOf() > 0);
    }

    @Test
    public void signedInTheSplashRoutesByTutorialAndTarget() throws Exception {
        signIn("bob", "secret2");
        // With the tutorial unfinished, the splash starts onboarding and asks it to open home when
        // done.
        session.setOnboardingComplete(false);
        open(SplashScreenActivity.class, launcher());
        Intent tutorial = started();
        assertEquals(Onboarding2015Activity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(tutorial.getBooleanExtra("LaunchHomeOnFinish", false));

        session.setOnboardingComplete(true);
        open(SplashScreenActivity.class, launcher());
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("extra_splash", false));

        // A splash built with target 1021 starts the awards screen instead of home.
        open(SplashScreenActivity.class, SplashScreenActivity.createIntent(app, 1021));
        assertEquals(AwardsActivity.class.getName(), startedName());
    }

    @Test
    public void aScreenRestoredAfterTheProcessIsGoneGoesBackThroughTheSplash() throws Exception {
        signIn("bob", "secret2");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(app))
                .create(new Bundle()).get();
        assertTrue(home.isFinishing());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(101, splash.getIntExtra("target", 0));
    }

    @Test
    public void homeOpensWithTheFansDataAndTheDrawerHeaderShowsNameAndCoins() throws Exception {
        signIn("alice", "secret1");
        final HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(app));
        // The score and team texts appear only after alice's profile arrives from the server.
        waitFor("the profile", () -> texts(home).contains("Score 83.3"));
        assertTrue(texts(home).contains("Owls"));
        assertEquals("alice", ((TextView) home.findViewById(R.id.home_fan_name_text)).getText().toString());

        // The drawer's header views are found inside the navigation list.
        ListView drawer = (ListView) home.findViewById(R.id.navigation_list);
        assertEquals("alice", ((TextView) drawer.findViewById(R.id.home_fan_name)).getText().toString());
        assertEquals("500", ((TextView) drawer.findViewById(R.id.home_fan_credits)).getText().toString());
    }
}
