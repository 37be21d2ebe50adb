/*
 * Drives the settings screen through the ScreenTest helpers. Each test makes a fresh fan, opens
 * the activity, clicks controls, and reads the results from the session, the started intents and
 * the game server. The first test toggles every switch and picks German. It then destroys the
 * activity and waits for the session to show the new language before reading the fan's saved
 * settings from the server, since saving happens on leaving rather than on each click. The second
 * test checks the intent each button starts, then opens the credits page to check its loaded URL
 * and title.
 */
package com.pelnovan.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnovan.android.activity.PelnovanWebviewActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.SelectTeamActivity;
import com.pelnovan.android.activity.onboarding.OnboardingActivity;
import com.pelnovan.android.activity.settings.SettingsActivity;
import com.pelnovan.android.fragment.settings.SettingsFragment;
import com.pelnovan.android.ui.options.LanguageSelectionFragment;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Settings: each switch and button, saved when the screen is left; the in-app web page. */
public class SettingsTest extends ScreenTest {

    @Test
    public void switchesAreSavedWhenTheScreenIsLeft() throws Exception {
        // newFan returns the fan name that is used to query the server's profile below.
        String fan = newFan("Prefs");
        // The controller is kept so the activity can be paused, stopped and destroyed by hand
        // later.
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.createIntent(app)).setup();
        SettingsActivity settings = controller.get();
        CompoundButton emails = (CompoundButton) settings.findViewById(R.id.switch_recieve_emails);
        CompoundButton notifs = (CompoundButton) settings.findViewById(R.id.switch_recieve_notifs);
        // Vibration and notifications are read before clicking, so the final asserts expect their
        // inverse whatever the start value. E-mails are asserted to start checked, so after one
        // click they must be saved as "no".
        boolean vibration = session.isVibrationEnabled();
        boolean notifsBefore = notifs.isChecked();
        assertTrue(emails.isChecked());
        // The version label must show exactly this text.
        assertEquals("4.00.58", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        click(settings, R.id.switch_recieve_emails_container);
        click(settings, R.id.switch_sound_effects_container);
        click(settings, R.id.switch_vibration_container);
        click(settings, R.id.switch_recieve_notifs_container);
        click(settings, R.id.language_button);
        SettingsFragment fragment = (SettingsFragment) shown(settings, R.id.container);
        // The language dialog is a child fragment of the SettingsFragment, found by its tag; the
        // German entry is picked by its label text.
        LanguageSelectionFragment languages = (LanguageSelectionFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(LanguageSelectionFragment.TAG);
        clickText(languages.getDialog().getWindow().getDecorView(), app.getString(R.string.language_pref_german));
        // The label changes at once, before anything is saved.
        assertEquals(app.getString(R.string.language_pref_german), ((TextView) settings.findViewById(R.id.language)).getText().toString());

        controller.pause().stop().destroy();
        // Polls until the session language is "de", the sign that the save went through, before
        // the server is asked.
        waitFor("the saved settings", () -> "de".equals(session.getLanguage()));
        JSONObject saved = server(fan, "/profile/show?fan_name=" + fan).getJSONObject("fan").getJSONObject("profile")
                .getJSONObject("settings");
        assertEquals("no", saved.getString("email_on"));
        // Sound is not read before its click, so this holds only if a new fan starts with sound
        // effects on.
        assertEquals("no", saved.getString("sound_on"));
        assertEquals("de", saved.getString("lang"));
        assertEquals(!vibration, session.isVibrationEnabled());
        assertEquals(!notifsBefore, session.isNotifsEnabled());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        newFan("Buttons");
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity.createIntent(app));
        click(settings, R.id.support_button);
        assertEquals(UrlHelper.supportUrl(), started().getDataString());
        click(settings, R.id.review_app_button);
        // The review button opens the store page for the app's own package and records in the
        // session that the fan has rated the app.
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
        assertTrue(session.hasRatedApp());
        click(settings, R.id.app_practice_button);
        assertEquals(OnboardingActivity.class.getName(), startedName());
        click(settings, R.id.change_team);
        assertEquals(SelectTeamActivity.class.getName(), startedName());

        click(settings, R.id.app_credits_button);
        Intent credits = started();
        // The credits intent is not just checked but opened as a PelnovanWebviewActivity, so the
        // test sees what that activity does with it.
        PelnovanWebviewActivity page = open(PelnovanWebviewActivity.class, credits);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The shadow WebView records the last URL loaded; the action bar title must be the
        // app_credits string.
        assertEquals(UrlHelper.creditsUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.app_credits), page.getActionBar().getTitle().toString());
    }
}
