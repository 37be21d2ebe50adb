/*
 * Flags one comment by id through /comment/flag. LikeCommentRequest takes the same comment_id
 * parameter, but this request changes nothing in the local database and ignores the response.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class FlagCommentRequest extends BasicHttpRequest {

  private String commentId;

  public FlagCommentRequest(Context context, String commentId) {
    super(context);
    this.commentId = commentId;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    params.add("comment_id", commentId);
    return params;
  }

  @Override
  protected String getPath() {
    return "/comment/flag";
  }

  @Override
  protected void parseResponse(HttpResponse response) {}

  @Override
  protected boolean isTransactional() {
    return false;
  }
}
