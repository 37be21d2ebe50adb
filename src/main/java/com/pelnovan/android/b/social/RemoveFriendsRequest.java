/*
 * Sends the friends string and the session's fan name to /fan/remove_friends, the counterpart of
 * AddFriendsRequest. The response is ignored and isTransactional returns false, so no local friend
 * data changes here.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class RemoveFriendsRequest extends BasicHttpRequest {

	private String friendNames;

  public RemoveFriendsRequest(Context context, String friendNames) {
    super(context);
    this.friendNames = friendNames;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    // The friends string goes to the server unchanged, in whatever format the caller built.
    params.add("friends", friendNames);
    params.add("fan_name", UserSession.getInstance().getFanName());

    return params;
  }

  @Override
  protected String getPath() {
    return "/fan/remove_friends";
  }

  @Override
  protected void parseResponse(HttpResponse response) {    
  }
  
  @Override
  protected boolean isTransactional() {
    return false;
  }
}
