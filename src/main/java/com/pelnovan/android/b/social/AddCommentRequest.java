/*
 * Posts a text comment to /comment/add under the session's fan name, with the kind fixed to
 * shout_out. The response body is ignored and isTransactional returns false, so nothing is parsed
 * or stored locally.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class AddCommentRequest extends BasicHttpRequest {
  private String text;

  public AddCommentRequest(Context context, String text) {
    super(context);
    this.text = text;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    // The fan name is read from the UserSession singleton when the parameters are built, not when
    // the request is constructed.
    params.add("fan_name", UserSession.getInstance().getFanName());
    params.add("kind", "shout_out");
    params.add("text", text);

    return params;
  }

  @Override
  protected String getPath() {
    return "/comment/add";
  }

  @Override
  protected void parseResponse(HttpResponse response) {}

  @Override
  protected boolean isTransactional() {
    return false;
  }
}
