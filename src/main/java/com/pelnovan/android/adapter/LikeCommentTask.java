/*
 * Background task that records a like in the local comment table: it loads the comment by id,
 * marks it liked, adds one to its like count and writes the row back.
 */
package com.pelnovan.android.adapter;

import android.os.AsyncTask;

import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;

class LikeCommentTask extends AsyncTask<Void, Void, Boolean> {

    final FanFeedCommentAdapter adapter;
    final String commentId;

    LikeCommentTask(FanFeedCommentAdapter a, String id) {
        super();

        adapter = a;
        commentId = id;
    }

    @Override
    protected Boolean doInBackground(Void... resource) {

        // update the cached comment in the database
        try {
            Comment comment = PelnovanDatabaseHelper.getInstance().getCommentDao().queryForId(commentId);
            comment.setLiked(true);
            comment.setLikeCount(comment.getLikeCount() + 1);
            PelnovanDatabaseHelper.getInstance().getCommentDao().update(comment);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return true;

    }
}
