// Stand-in for the Facebook login manager: Facebook sign-in cannot be reached here, so every login
// is reported, on the main thread, to the registered callback as cancelled.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Ignores the CallbackManager; in the SDK the callback is reached only through it, from the
     * login activity's result.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> loginCallback = callback;
        if (loginCallback != null) {
            new Handler(Looper.getMainLooper()).post(loginCallback::onCancel);
        }
    }

    /**
     * Nobody is signed in, so there is nothing to sign out.
     */
    public void logOut() {
    }
}
