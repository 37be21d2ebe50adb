/*
 * Checks that a request whose token the server rejects brings up the relogin screen and goes
 * through once the user is signed in again. The request runs on its own thread while the test
 * keeps driving the main looper that the relogin screen needs. Anything the request throws is kept
 * in failure and checked after join. One test signs in again with the stored login; the other
 * clears it and types the password.
 */
package com.pelnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.fragment.onboarding.LoginFormFragment;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.walkingdead.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Re-login: a request answered 401 opens the relogin screen, signs in again and is sent again. */
public class ReloginTest extends ScreenTest {
    /**
     * A one-element array lets the thread's lambda store the throwable, and join makes it visible
     * to the test thread.
     */
    private final Throwable[] failure = new Throwable[1];
    private Thread request;

    /** Signs in as the welcome screen's form does, then lets the server forget the token. */
    private void signedInWithAnExpiredToken() throws Exception {
        // As in a new process: no relogin screen is on its way.
        ReloginActivity.isLaunching = false;
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));
        // Signs bob in through the welcome screen's result handler; the started home screen
        // confirms the sign-in.
        welcome.showSignInResult("bob", "secret2", RegistrationType.SIGN_IN.ordinal());
        assertEquals(HomeActivity.class.getName(), startedName());
        // The server does not know this token, so the next request is refused; the checks at the
        // end require a different "jwt." token afterwards.
        session.setJwt("jwt.expired");
        request = new Thread(() -> {
            try {
                new ExtraInfoRequest(app, "bob").execute();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        request.start();
    }

    private ActivityController<ReloginActivity> relogin() throws Exception {
        // Waits for the app to start an activity and requires it to be the relogin screen.
        Intent intent = started();
        assertEquals(ReloginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ReloginActivity> controller = Robolectric.buildActivity(ReloginActivity.class, intent).setup();
        idle(100);
        return controller;
    }

    private void requestIsSentAgain(ActivityController<ReloginActivity> controller) throws Exception {
        waitFor("the relogin", () -> controller.get().isFinishing());
        // The finished relogin screen is paused, stopped and destroyed before the request thread
        // is awaited.
        controller.pause().stop().destroy();
        // Waits up to 20 s; a thread still running fails the assertion below.
        request.join(20000);
        assertFalse(request.isAlive());
        assertNull(failure[0]);
        assertTrue(ReloginActivity.signInSucceeded);
        assertTrue(session.getAuthToken().startsWith("jwt."));
        assertFalse(session.getAuthToken().equals("jwt.expired"));
    }

    @Test
    public void reloginWithTheStoredLoginAndSendTheRequestAgain() throws Exception {
        signedInWithAnExpiredToken();
        requestIsSentAgain(relogin());
    }

    @Test
    public void reloginAsksForThePasswordWhenNoneIsStored() throws Exception {
        signedInWithAnExpiredToken();
        // With no nickname stored, the relogin screen shows the login form, with bob's name filled
        // in and locked.
        session.setNickname(null);
        ActivityController<ReloginActivity> controller = relogin();
        LoginFormFragment form = (LoginFormFragment) shown(controller.get(), R.id.container);
        EditText user = (EditText) form.getView().findViewById(R.id.username);
        assertEquals("bob", user.getText().toString());
        assertFalse(user.isEnabled());
        // Next with an empty password must fail with the invalid-login toast before the real
        // password is typed.
        click(controller.get(), R.id.next);
        assertEquals(app.getString(R.string.toast_invalid_username_or_password), toast());

        ((EditText) form.getView().findViewById(R.id.password)).setText("secret2");
        click(controller.get(), R.id.next);
        requestIsSentAgain(controller);
    }
}
