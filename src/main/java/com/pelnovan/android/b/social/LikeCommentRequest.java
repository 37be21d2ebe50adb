/*
 * Likes a comment on the server through /comment/like and makes the same change in the local
 * Comment table. The response is ignored, so the local update in onDatabaseUpdate uses nothing the
 * server returns.
 */
package com.pelnovan.android.b.social;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

public class LikeCommentRequest extends BasicHttpRequest {

  private String commentId;

  public LikeCommentRequest(Context context, String commentId) {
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
    return "/comment/like";
  }

  @Override
  protected void parseResponse(HttpResponse response) {}

  @Override
  protected boolean isTransactional() {
    return true;
  }

  @Override
  protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
    // Nothing happens without a helper or a comment id, and a comment not found in the cache is
    // skipped. A stored comment with 4 likes is marked liked and saved with 5. The count goes up
    // every time this runs, even if the comment was already liked.
    if (helper != null && !TextUtils.isEmpty(commentId)) {
      Dao<Comment, String> commentDao = helper.getCommentDao();
      Comment comment = commentDao.queryForId(commentId);
      if (comment != null) {
        comment.setLiked(true);
        comment.setLikeCount(comment.getLikeCount() + 1);
        commentDao.update(comment);
      }
    }
  }

}
