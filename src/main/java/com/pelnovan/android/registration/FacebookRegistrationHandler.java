/*
 * Wraps the Facebook SDK login for the registration flow. The constructor initializes the SDK and
 * registers this object as the login callback through a CallbackManager, which onActivityResult
 * must feed for the SDK to complete. signIn starts a ProfileChangeTracker before requesting read
 * permissions, and that tracker, not onSuccess, forwards the profile to the listener. Cancellation
 * and errors both report onCancelled, and errors also show the message as a long toast.
 */
package com.pelnovan.android.registration;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;

import java.util.Arrays;

public class FacebookRegistrationHandler extends RegistrationHandler implements FacebookCallback<LoginResult> {

  private FragmentActivity activity;
  private CallbackManager callbackManager = null;

  ProfileTracker profileTracker = null;

  /**
   * enabled goes to the base class; ProfileChangeTracker reads it to decide whether the user
   * session is updated.
   */
  public FacebookRegistrationHandler(FragmentActivity activity, boolean enabled) {
    super(activity, enabled);
    this.activity = activity;
    FacebookSdk.sdkInitialize(activity);
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager, this);
  }

  @Override
  public void onSuccess(LoginResult loginResult) {
    onLoginResult(loginResult);
  }

  public void onLoginResult(LoginResult loginResult) {
  }

  @Override
  public void onCancel() {
    getListener().onCancelled();
  }

  @Override
  public void onError(FacebookException e) {
    Logger.log(FacebookRegistrationHandler.class, e.getMessage());
    ToastHelper.showToast(e.getMessage(), Toast.LENGTH_LONG);
    getListener().onCancelled();
  }

  public void signIn() {
    profileTracker = new ProfileChangeTracker(this);
    LoginManager.getInstance().logInWithReadPermissions(activity,
            Arrays.asList("user_about_me", "email", "user_birthday", "public_profile", "user_friends"));
  }

  public void clearFacebookSession() {
    AccessToken.setCurrentAccessToken(null);
    LoginManager.getInstance().logOut();
    Profile.setCurrentProfile(null);
  }

  /**
   * The base release runs first and nulls the listener. Clearing the Facebook session then sets a
   * null profile, which the tracker ignores, and only after that does tracking stop.
   */
  @Override
  public void release() {
    super.release();
    clearFacebookSession();
    if (profileTracker != null)
      profileTracker.stopTracking();
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (callbackManager != null)
      callbackManager.onActivityResult(requestCode, resultCode, data);
  }

}
