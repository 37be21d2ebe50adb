/*
 * Sends a name to /fan/add_ignored along with the current session's fan name. The reply is
 * discarded and isTransactional returns false, so no local record of ignored fans is kept.
 * RemoveIgnoredRequest sends the same two parameters to undo it.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * This class adds a name to an ignore list.
 * 
 */
public class AddIgnoredRequest extends BasicHttpRequest {
  private String ignoredName;

  public AddIgnoredRequest(Context context, String ignoredName) {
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
		return "/fan/add_ignored";
	}

	@Override
	protected void parseResponse(HttpResponse response) {
	}
	
	@Override
	protected boolean isTransactional() {
	  return false;
	}

}
