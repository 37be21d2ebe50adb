/*
 * Removes a name from the session fan's ignore list on the server through /fan/remove_ignored,
 * sending the same two parameters as AddIgnoredRequest. The reply is discarded and isTransactional
 * returns false, so no local data changes.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class RemoveIgnoredRequest extends BasicHttpRequest {

	private String ignoredName;

  public RemoveIgnoredRequest(Context context, String ignoredName) {
    super(context);
    this.ignoredName = ignoredName;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    params.add("ignored", ignoredName);
    params.add("fan_name", UserSession.getInstance().getFanName());

    return params;
  }

  @Override
  protected String getPath() {
    return "/fan/remove_ignored";
  }

  @Override
  protected void parseResponse(HttpResponse response) {}

  @Override
  protected boolean isTransactional() {
    return false;
  }

}
