/*
 * Watches Facebook profile changes after signIn. On the first non-null profile it stores the
 * provider and token in the user session when the handler is enabled. It then asks the Graph API
 * for id, name, email and birthday through a ProfileRequestCallback, or reports onCancelled when
 * there is no current access token. For every non-null profile it then stops tracking and clears
 * the Facebook session, so one sign-in yields at most one request.
 */
package com.pelnovan.android.registration;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;

class ProfileChangeTracker extends ProfileTracker {

  final FacebookRegistrationHandler handler;

  ProfileChangeTracker(FacebookRegistrationHandler facebookRegistrationHandler) {
    super();
    handler = facebookRegistrationHandler;
  }

  @Override
  protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
    // Null profiles, such as the one set by clearFacebookSession, are ignored.
    if (currentProfile != null) {
      UserSession userSession = UserSession.getInstance();
      if (handler.enabled) {
        userSession.setLoginProvider("facebook");
      }

      if (handler.getListener() != null) {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
          Logger.log(FacebookRegistrationHandler.class, "Access token received");
          if (handler.enabled) {
            userSession.setAccessToken(accessToken.getToken());
          }
          GraphRequest request = GraphRequest.newMeRequest(accessToken, new ProfileRequestCallback(this, currentProfile, accessToken));
          Bundle parameters = new Bundle();
          parameters.putString("fields", "id,name,email,birthday");
          request.setParameters(parameters);
          request.executeAsync();
        } else {
          Logger.log(FacebookRegistrationHandler.class, "No access token!");
          handler.getListener().onCancelled();
        }
      }
      handler.profileTracker.stopTracking();
      handler.clearFacebookSession();
    }
  }
}
