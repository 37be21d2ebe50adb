/*
 * Completes the Graph request started by ProfileChangeTracker. It passes id and name from the
 * captured Profile, email and birthday from the response, and the captured token to the handler's
 * listener.
 */
package com.pelnovan.android.registration;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;

import org.json.JSONObject;

class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {
  final ProfileChangeTracker tracker;
  final Profile profile;
  final AccessToken token;

  ProfileRequestCallback(ProfileChangeTracker profileChangeTracker, Profile currentProfile, AccessToken accessToken) {
    this.tracker = profileChangeTracker;
    this.profile = currentProfile;
    this.token = accessToken;
  }

  @Override
  public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
    // A null response object or a missing field yields an empty string rather than null.
    String birthday = jsonObject == null ? "" : jsonObject.optString("birthday", "");
    String email = jsonObject == null ? "" : jsonObject.optString("email", "");
    tracker.handler.getListener().onRegistered(profile.getId(), email, profile.getName(), birthday, token.getToken());
  }
}
