/*
 * Walks a WelcomeActivity through its account flows against the game server. The welcome page's
 * links are handed straight to its WebView client, each onboarding step is whatever fragment the
 * container shows, and results are read from toasts, started intents, the session and the server's
 * profile. The helpers read the activity from a field, so openWelcome, or the controller in
 * leaveTheRegistrationScreen, must run before page, link, step, type, next or signInSheet. Each
 * action is followed by idling, so posted work and requests finish before the asserts. Fixed
 * accounts such as carol and bob must already exist on the server.
 */
package com.pelnovan.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.WelcomeActivity;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.fragment.onboarding.BirthdayFragment;
import com.pelnovan.android.fragment.onboarding.FanNameFragment;
import com.pelnovan.android.fragment.onboarding.LoginFormFragment;
import com.pelnovan.android.fragment.onboarding.SelectConfirmFragment;
import com.pelnovan.android.fragment.onboarding.TeamFragment;
import com.pelnovan.android.fragment.onboarding.WelcomeFragment;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.request.account.SignUpRequest;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.options.RegistrationSheet;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account jobs of the welcome screen: guest, e-mail sign-up and profile, sign-in, services. */
public class WelcomeTest extends ScreenTest {
    private WelcomeActivity welcome;

    private WelcomeActivity openWelcome() throws Exception {
        welcome = open(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        return welcome;
    }

    /** A link of the welcome page, as its WebView hands it to the page's client. */
    private void page(String link) throws Exception {
        WebView web = (WebView) welcome.findViewById(R.id.webview);
        // Calling shouldOverrideUrlLoading reproduces a tap on the link, so the activity's
        // handling runs without the page's own scripts; the 500 ms idle lets the resulting step or
        // request settle.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        idle(500);
    }

    /** The address of the link that shows the text on the page the WebView loaded. */
    private String link(String text) throws Exception {
        WebView web = (WebView) welcome.findViewById(R.id.webview);
        // The page is fetched again from the URL the WebView last loaded. Its HTML is searched for
        // an anchor whose text matches exactly, with Pattern.quote so the text is taken literally.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            Matcher a = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue("no link " + text, a.find());
            // Group 1 is the href value between the quotes; a missing link fails the assert above
            // rather than returning null.
            return a.group(1);
        }
    }

    private Fragment step() {
        // Callers check the type of this fragment to know which step is shown.
        return shown(welcome, R.id.container);
    }

    private void type(int id, String text) {
        ((EditText) step().getView().findViewById(id)).setText(text);
    }

    private void next() throws Exception {
        // Every step's layout has a next button under the same id, so one helper serves all steps.
        step().getView().findViewById(R.id.next).performClick();
        idle(500);
    }

    private void signInSheet(String item) throws Exception {
        welcome.findViewById(R.id.sign_in).performClick();
        idle(200);
        // The sheet is a dialog fragment found by its tag, and its items are clicked by their
        // visible text.
        RegistrationSheet sheet = (RegistrationSheet) welcome.getSupportFragmentManager().findFragmentByTag(RegistrationSheet.TAG3);
        clickText(sheet.getDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void registerAsAGuest() throws Exception {
        openWelcome();
        // An action the activity doesn't know only produces a toast.
        page("action:nothing");
        assertEquals("Unknown Action", toast());

        page(link("Play as a guest"));
        assertEquals(HomeActivity.class.getName(), startedName());
        assertEquals("anon", session.getProvider());
        String guest = session.getFanName();
        assertTrue(guest, guest.startsWith("Guest"));
        // The server knows the new guest under the same name.
        assertEquals(guest, server(guest, "/profile/show?fan_name=" + guest).getJSONObject("fan").getString("fan_name"));
    }

    @Test
    public void signUpWithEmailAndCompleteTheProfile() throws Exception {
        new CardAllRequest(app).execute();
        // 10000 + nextInt(90000) lies in 10000..99999, so the name is always Mail plus five
        // digits, nine characters, and is unlikely to repeat between runs.
        String name = "Mail" + (10000 + new Random().nextInt(90000));
        openWelcome();
        page(link("Sign up with e-mail"));
        assertTrue(step() instanceof LoginFormFragment);
        // Submitting the empty form is refused with a toast, and the form stays.
        next();
        assertEquals(app.getString(R.string.toast_invalid_username_or_password), toast());
        type(R.id.username, name + "@example.com");
        type(R.id.password, "secret9");
        // the keyboard's action and the button both submit: the form is sent once
        ((EditText) step().getView().findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        next();

        // Sign-up goes to the server, so the birthday step is awaited by polling.
        waitFor("the birthday step", () -> step() instanceof BirthdayFragment);
        idle(1500);
        // After 1.5 s the last toast is still the one from the empty form, so neither submission
        // of the filled form produced an error.
        assertEquals(app.getString(R.string.toast_invalid_username_or_password), toast());
        next();
        // The picker's starting date is refused as too young.
        assertEquals(app.getString(R.string.toast_age_restriction), toast());
        // Child 2 of the date picker is the year column, and its first child is the editable text;
        // the editor action commits the typed year.
        ViewGroup year = (ViewGroup) ((ViewGroup) step().getView().findViewById(R.id.date_picker)).getChildAt(2);
        EditText yearText = (EditText) year.getChildAt(0);
        yearText.setText("1990");
        yearText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        next();

        assertTrue(step() instanceof TeamFragment);
        next();
        assertEquals(app.getString(R.string.toast_select_team), toast());
        ListView teams = (ListView) step().getView().findViewById(android.R.id.list);
        // The team row is found by its Classification id, not by position, so the list order
        // doesn't matter.
        for (int i = 0; i < teams.getCount(); i++) {
            if ("c3".equals(((Classification) teams.getItemAtPosition(i)).getId())) {
                teams.performItemClick(null, i, i);
            }
        }
        next();
        BaseMessageDialog confirm = (BaseMessageDialog) welcome.getSupportFragmentManager().findFragmentByTag(BaseMessageDialog.TAG);
        // Next on the team step asks for confirmation in a dialog, and its positive button
        // accepts.
        confirm.getDialog().findViewById(R.id.positive).performClick();
        idle(500);

        assertTrue(step() instanceof FanNameFragment);
        type(R.id.edittext, "ab");
        // Two letters are refused as too short.
        next();
        assertEquals(app.getString(R.string.toast_invalid_username_length), toast());
        type(R.id.edittext, name);
        next();

        assertTrue(step() instanceof SelectConfirmFragment);
        // The confirm step shows the chosen team by name; the collected texts form the failure
        // message.
        assertTrue(texts(step().getView()).toString(), texts(step().getView()).contains("Bears Offense"));
        next();
        assertEquals(HomeActivity.class.getName(), startedName());
        assertEquals(name, session.getFanName());
        JSONObject profile = server(name, "/profile/show?fan_name=" + name).getJSONObject("fan").getJSONObject("profile");
        // The server stored class c3 together with group g2.
        assertEquals("c3", profile.getString("class"));
        assertEquals("g2", profile.getString("group_id"));
    }

    @Test
    public void signInWithFanNameOrEmail() throws Exception {
        openWelcome();
        signInSheet(app.getString(R.string.fan_name));
        assertTrue(step() instanceof LoginFormFragment);
        type(R.id.username, "carol@example.com");
        type(R.id.password, "wrong");
        next();
        // The server's message arrives as a toast after an asynchronous answer, hence the wait; no
        // screen is started on a wrong password.
        waitFor("the answer", () -> "The password is not correct.".equals(toast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        type(R.id.username, "carol");
        type(R.id.password, "secret3");
        next();
        assertEquals(HomeActivity.class.getName(), startedName());
        assertEquals("carol", session.getFanName());
    }

    @Test
    public void facebookAndGoogleAnswerCancelledAndTheWelcomeScreenStays() throws Exception {
        openWelcome();
        page(link("Sign up with Facebook"));
        // Both services answer cancelled here, so afterwards the screen is still on the welcome
        // step and the session has no fan.
        signInSheet(app.getString(R.string.google_plus));
        signInSheet(app.getString(R.string.facebook));
        idle(500);
        assertTrue(step() instanceof WelcomeFragment);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(session.getFanName());
    }

    @Test
    public void forgotLoginOpensTheSupportPage() throws Exception {
        openWelcome();
        signInSheet(app.getString(R.string.fan_name));
        // The login form's disclaimer is the forgot-login link: it sends a VIEW intent for the
        // support URL.
        step().getView().findViewById(R.id.disclaimer).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(UrlHelper.supportUrl(), web.getDataString());
    }

    @Test
    public void leaveTheRegistrationScreen() throws Exception {
        // Built through a controller so the activity's lifecycle can be run down to destroy at the
        // end.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome = controller.get();
        // The action is given directly rather than through link, so the page need not be fetched.
        page("action:email_signup");
        step().getView().findViewById(R.id.cancel).performClick();
        idle(500);
        assertTrue(step() instanceof WelcomeFragment);
        View title = welcome.findViewById(R.id.title);
        assertTrue(texts(title).contains(app.getString(R.string.welcome)));
        controller.pause().stop().destroy();
        assertTrue(welcome.isDestroyed());
    }

    @Test
    public void signUpWithAnAddressThatHasAnAccountSignsIn() throws Exception {
        openWelcome();
        page("action:email_signup");
        type(R.id.username, "bob@example.com");
        type(R.id.password, "secret2");
        // Signing up with bob's existing address and his right password ends at home as bob, not
        // on the birthday step.
        next();
        assertEquals(HomeActivity.class.getName(), startedName());
        assertEquals("bob", session.getFanName());
    }

    @Test
    public void signInToAnAccountWithoutAProfileGoesOnToTheProfile() throws Exception {
        String email = "Mail" + (10000 + new Random().nextInt(90000)) + "@example.com";
        // The account is made by a direct request, with no profile, before the screen opens.
        new SignUpRequest(app, email, "secret9", "pelnovan").execute();
        openWelcome();
        signInSheet(app.getString(R.string.fan_name));
        type(R.id.username, email);
        type(R.id.password, "secret9");
        next();
        // Sign-in then continues into the profile steps, starting at the birthday, and home is not
        // started.
        waitFor("the birthday step", () -> step() instanceof BirthdayFragment);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signInWithAnUnknownFanShowsTheServersMessage() throws Exception {
        openWelcome();
        signInSheet(app.getString(R.string.fan_name));
        type(R.id.username, "nobody");
        type(R.id.password, "secret");
        next();
        // The toast carries the server's own text, and the form stays for another try.
        waitFor("the answer", () -> "No account was found for that fan name or e-mail address.".equals(toast()));
        assertTrue(step() instanceof LoginFormFragment);
    }

    @Test
    public void fanNamesWithABlacklistedWordOrTooLongAreRefused() throws Exception {
        new CardAllRequest(app).execute();
        openWelcome();
        page("action:email_signup");
        // showMessage with "c1" moves on to the fan-name step, as the next assertion checks.
        welcome.showMessage("c1");
        idle(500);
        assertTrue(step() instanceof FanNameFragment);
        type(R.id.edittext, "kickoff");
        next();
        // kickoff is refused with the invalid-username toast rather than the length toast.
        assertEquals(app.getString(R.string.toast_invalid_username), toast());
        type(R.id.edittext, "abcdefghijklmnop");
        next();
        // Sixteen letters are refused as too long.
        assertEquals(app.getString(R.string.toast_invalid_username_length), toast());
        assertTrue(step() instanceof FanNameFragment);
    }

    @Test
    public void aFanIsOldEnoughOnTheThirteenthBirthday() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -13);
        BirthdayFragment fragment = new BirthdayFragment();
        assertEquals(13, fragment.getAge(birthday.getTimeInMillis()));
        // Exactly 13 years before now gives 13; one day later the thirteenth birthday is still
        // tomorrow, so the age is 12.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(12, fragment.getAge(birthday.getTimeInMillis()));
    }
}
