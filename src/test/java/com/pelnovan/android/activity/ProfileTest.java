/*
 * Drives the profile screens end to end with Robolectric against the game server that the base
 * class starts. Each result is checked twice: on screen, and by asking the server directly through
 * profile and server. Every test makes its own fan with a random name, so runs do not collide on
 * the server. Helpers type into fields, find the message dialog by its tag, and pick a team row by
 * classification id. The conversion test hands the team picker's result back by hand, and the
 * photo test hands picked file Uris back to the home screen.
 */
package com.pelnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnovan.android.activity.settings.EmailVerificationActivity;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.enums.PhotoOption;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.request.account.SignUpRequest;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.options.PhotoOptionsFragment;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Guest conversion, e-mail verification, the favourite team and the profile photo. */
public class ProfileTest extends ScreenTest {

    /**
     * Sets the text directly, without key events or editor actions, so a field that needs an IME
     * action to commit (like the date picker's year) gets it sent separately.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads fan.profile from the server's answer, asked as the same fan, so assertions see what
     * the server stored rather than what the screen shows.
     */
    private JSONObject profile(String fan) throws Exception {
        return server(fan, "/profile/show?fan_name=" + fan).getJSONObject("fan").getJSONObject("profile");
    }

    /**
     * Returns null when no message dialog is shown; the cast assumes the activity is a support
     * FragmentActivity.
     */
    private static BaseMessageDialog dialog(Activity activity) {
        return (BaseMessageDialog) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(BaseMessageDialog.TAG);
    }

    /** Picks a team on the team screen and confirms it. */
    private static void pickTeam(SelectTeamActivity teams, String classId) throws Exception {
        // Rows are Classification objects and are matched by id, not by their label text.
        ListView list = (ListView) teams.findViewById(android.R.id.list);
        // If no row has the id, no row is clicked before Next is pressed.
        for (int i = 0; i < list.getCount(); i++) {
            if (classId.equals(((Classification) list.getItemAtPosition(i)).getId())) {
                list.performItemClick(null, i, i);
            }
        }
        // Next brings up the message dialog, and only its positive button confirms the choice; the
        // 200 ms of looper time then lets the screen act on it.
        click(teams, R.id.next);
        dialog(teams).getDialog().findViewById(R.id.positive).performClick();
        idle(200);
    }

    @Test
    public void convertAGuestToAFullAccount() throws Exception {
        // The card catalogue is loaded first so the team list has classifications to show; then an
        // anonymous guest is signed up.
        new CardAllRequest(app).execute();
        new SignUpRequest(app, "anon", null).execute();
        // The provider is set to "anon" here; the end of the test checks that conversion turns it
        // into "pelnovan".
        session.setProvider("anon");
        String guest = session.getFanName();
        // The suffix runs from 10000 to 99999, so nextInt giving 2345 yields "Conv12345", a
        // five-digit name unlikely to clash with earlier runs.
        String name = "Conv" + (10000 + new Random().nextInt(90000));
        ActivityController<GuestConversionActivity> controller =
                Robolectric.buildActivity(GuestConversionActivity.class, GuestConversionActivity.createIntent(app)).setup();
        GuestConversionActivity conversion = controller.get();
        // Send is enabled only once the guest's profile has loaded, so nothing below touches the
        // form before then.
        waitFor("the guest's profile", () -> conversion.findViewById(R.id.send_button).isEnabled());

        // Facebook's stand-in answers cancelled: the form stays for e-mail and password.
        click(conversion, R.id.facebook_button);
        assertFalse(conversion.isFinishing());

        click(conversion, R.id.fav_choice);
        // The team screen is started for a result; clearing the started list keeps this intent
        // from being returned later by startedName.
        Intent pick = shadowOf(conversion).getNextStartedActivityForResult().intent;
        shadowOf(app).clearNextStartedActivities();
        assertEquals(SelectTeamActivity.class.getName(), pick.getComponent().getClassName());
        SelectTeamActivity teams = open(SelectTeamActivity.class, pick);
        pickTeam(teams, "c5");
        assertTrue(teams.isFinishing());
        // The team screen's result is not passed back automatically, so its code and intent are
        // given to the conversion screen by hand.
        shadowOf(conversion).receiveResult(pick, shadowOf(teams).getResultCode(), shadowOf(teams).getResultIntent());

        // The year's edit text is the first child of the date picker's third child; the DONE
        // action commits the typed year to the picker.
        ViewGroup year = (ViewGroup) ((ViewGroup) conversion.findViewById(R.id.date_picker)).getChildAt(2);
        ((EditText) year.getChildAt(0)).setText("1990");
        ((EditText) year.getChildAt(0)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(conversion, R.id.fan_name, name);
        type(conversion, R.id.email, name + "@example.com");
        type(conversion, R.id.password, "secret9");
        // The confirmation differs from the password, so sending must stop with the mismatch
        // toast.
        type(conversion, R.id.password_confirm, "secret8");
        click(conversion, R.id.send_button);
        assertEquals(app.getString(R.string.invalid_password2), toast());

        type(conversion, R.id.password_confirm, "secret9");
        click(conversion, R.id.send_button);
        // A successful send starts home, shows the conversion toast and finishes with RESULT_OK;
        // the session then carries the new name and provider, and the server holds team c5 and the
        // e-mail.
        assertEquals(HomeActivity.class.getName(), startedName());
        assertEquals(app.getString(R.string.successful_guest_conversion_message), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(conversion).getResultCode());
        assertEquals(name, session.getFanName());
        assertEquals("pelnovan", session.getProvider());
        assertEquals("c5", profile(name).getString("class"));
        assertEquals(name + "@example.com", server(name, "/fan/get_extra_info").getJSONObject("extra_info").getString("email"));
        // The guest's name must differ from the chosen one, or the session name check above would
        // prove nothing.
        assertFalse(guest.equals(name));
    }

    @Test
    public void verifyTheEmailAndChangeTheAddress() throws Exception {
        String fan = newFan("Verify");
        EmailVerificationActivity verify = open(EmailVerificationActivity.class, EmailVerificationActivity.createIntent(app));
        // An invalid address must bring up the message dialog with the invalid-email text.
        type(verify, R.id.change_email_edit, "not an address");
        click(verify, R.id.change_email_send);
        assertNotNull(dialog(verify));
        // texts collects only visible views, so the message has to be actually displayed.
        assertTrue(texts(dialog(verify).getDialog().getWindow().getDecorView()).contains(app.getString(R.string.email_error_invalid)));

        // Resending finishes the screen with RESULT_OK; a finishing screen is not reused, so a new
        // one is opened for the address change.
        click(verify, R.id.verify_email_resend);
        waitFor("the mail", verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        verify = open(EmailVerificationActivity.class, EmailVerificationActivity.createIntent(app));
        type(verify, R.id.change_email_edit, fan + "@example.org");
        click(verify, R.id.change_email_send);
        waitFor("the change", verify::isFinishing);
        assertEquals(fan + "@example.org", server(fan, "/fan/get_extra_info").getJSONObject("extra_info").getString("email"));
    }

    @Test
    public void changeTheFavouriteTeam() throws Exception {
        // newFan gives the fan class c1 and team g1, so choosing c1 again leaves the profile as it
        // is.
        String fan = newFan("Team");
        new CardAllRequest(app).execute();
        // The team the fan has: nothing is sent.
        pickTeam(open(SelectTeamActivity.class, new Intent(app, SelectTeamActivity.class)), "c1");
        assertTrue(co.touchlab.android.superbus.a.d.awaitIdle(10000));
        assertEquals("c1", profile(fan).getString("class"));

        pickTeam(open(SelectTeamActivity.class, new Intent(app, SelectTeamActivity.class)), "c4");
        // Choosing c4 shows the new-team toast for "Mountain Bears", and the session's favourite
        // team becomes g2, the team the test expects c4 to belong to.
        waitFor("the change", () -> app.getString(R.string.new_team_toast, "Mountain Bears").equals(toast()));
        assertEquals("c4", profile(fan).getString("class"));
        assertEquals("g2", session.getFavTeamId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeOrRemoveTheProfilePhoto() throws Exception {
        String fan = newFan("Photo");
        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(app));
        // The fan's name on home shows that the profile has loaded before the profile area is
        // tapped.
        waitFor("the profile", () -> texts(home).contains(fan));
        click(home, R.id.profile_click_area);
        // The options dialog is found by its tag, and its Pick entry is clicked by label.
        PhotoOptionsFragment options = (PhotoOptionsFragment) home.getSupportFragmentManager().findFragmentByTag("PhotoOptionsFragment");
        clickText(options.getDialog().getWindow().getDecorView(), app.getString(PhotoOption.Pick.getTextResource()));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A text file returned as the picked Uri must make the upload fail with the failure toast.
        File notAnImage = new File(app.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not an image".getBytes());
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        waitFor("the failure", () -> app.getString(R.string.profile_image_update_fail).equals(toast()));

        // A 40x30 PNG in the cache directory is a valid image; after upload the profile's img must
        // be a run of at least ten digits.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor("the new photo", () -> profile(fan).getString("img").matches("\\d{10,}"));

        // The options are reopened; Clear makes the server report img as "no".
        click(home, R.id.profile_click_area);
        options = (PhotoOptionsFragment) home.getSupportFragmentManager().findFragmentByTag("PhotoOptionsFragment");
        clickText(options.getDialog().getWindow().getDecorView(), app.getString(PhotoOption.Clear.getTextResource()));
        waitFor("the photo removed", () -> profile(fan).getString("img").equals("no"));
    }
}
