/*
 * Sends the friends string to /fan/add_friends with the session's fan name, then ignores the
 * response and stores nothing locally. The string goes through unchanged, so the caller decides
 * how the list is formatted.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class AddFriendsRequest extends BasicHttpRequest {
  private String friendNames;

  public AddFriendsRequest(Context context, String friendNames) {
    super(context);
    this.friendNames = friendNames;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    params.add("fan_name", UserSession.getInstance().getFanName());
    params.add("friends", friendNames);

    return params;
  }

  @Override
  protected String getPath() {
    return "/fan/add_friends";
  }

  @Override
  protected void parseResponse(HttpResponse response) {}

  @Override
  protected boolean isTransactional() {
    return false;
  }
}
