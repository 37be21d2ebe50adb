/*
 * Downloads comments from either the friend-shouts or the fan-feed endpoint and caches them in the
 * local Comment table. parseResponse collects the parsed comments into the comments field, and
 * onDatabaseUpdate then replaces every stored FAN_FEED comment with that list, so it needs
 * parseResponse to have run first. Both endpoints store their results under the FAN_FEED type, so
 * loading one replaces whatever the other had cached.
 */
package com.pelnovan.android.b.social;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Comment.CommentType;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FanFeedRequest extends BasicHttpRequest {
  private ArrayList<Comment> comments = new ArrayList<Comment>();
  private boolean friendShouts;

  public FanFeedRequest(Context context, boolean friendShouts) {
    super(context);
    this.friendShouts = friendShouts;
  }

  @Override
  protected ParameterMap buildParams() {
    // With no fan name in the session, no parameters are built and null is returned.
    ParameterMap params = null;
    if (UserSession.getInstance().getFanName() != null) {
      params = new ParameterMap();
      params.put("mod", "0");
    }
    return params;
  }

  @Override
  protected String getPath() {
    return friendShouts ? "/comment/friend_shouts" : "/comment/fan_feed";
  }

  @Override
  protected void parseResponse(HttpResponse response) throws JSONException {
    JSONObject object = new JSONObject(response.getBodyAsString());
    JSONArray commentsArray = object.getJSONArray("comments");
    comments.addAll(JsonDataParser.parseComments(commentsArray,
        CommentType.FAN_FEED.getType(), ""));

  }

  @Override
  protected boolean isTransactional() {
    return true;
  }

  @Override
  protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
    // Deleting all FAN_FEED rows first drops comments the server no longer returns, while comments
    // of other types stay.
    Dao<Comment, String> commentDao = helper.getCommentDao();
    commentDao.delete(commentDao.query(commentDao.queryBuilder().where()
        .eq("type", CommentType.FAN_FEED.getType()).prepare()));
    for (Comment comment : comments) {
      commentDao.createOrUpdate(comment);
    }
  }
}
