/*
 * Signs in without a provider account. The session's login provider becomes anon, and when a
 * listener is set it receives onRegistered with five empty strings before the session token is set
 * to anonymous.
 */
package com.pelnovan.android.registration;

import android.support.v4.app.FragmentActivity;

import com.pelnovan.android.util.UserSession;

/**
 * Handler for the anonymous login
 */
public class AnonymousRegistrationHandler extends RegistrationHandler {

  public AnonymousRegistrationHandler(FragmentActivity activity) {
    super(activity);
  }

  public void signInAnonymously() {
    UserSession.getInstance().setLoginProvider("anon");
    if (getListener() != null) {
      getListener().onRegistered("", "", "", "", "");
      UserSession.getInstance().setAccessToken("anonymous");
    }
  }
}
