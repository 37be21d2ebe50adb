/*
 * Queries comments of one type that are not flagged inappropriate, optionally narrowed to one
 * related id, and reloads on the comments broadcast action.
 */
package com.pelnovan.android.loader;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.List;

public class CommentsLoader extends BroadcastLoader {
	private String type;
	private String relatedId;

	public CommentsLoader(Context context, String type, String relatedId) {
		super(context);
		
		this.type = type;
		this.relatedId = relatedId;
	}

	@Override
	protected String getBroadcastAction() {
		return "COMMENTS_BROADCAST";
	}

	@Override
	public Object loadInBackground() {
		return loadComments();
	}
	
	@SuppressWarnings("unchecked")
	public List<Comment> loadComments() {
		List<Comment> comments = null;
        try {
            PelnovanDatabaseHelper dbHelper = PelnovanDatabaseHelper.getInstance();
            Dao<Comment, String> commentsDao = dbHelper.getCommentDao();

            QueryBuilder<Comment, String> qb = commentsDao.queryBuilder();

            // With a related id the rows come highest id first; with a null or empty related id
            // every unflagged comment of the type is returned with no ordering clause.
            if (!TextUtils.isEmpty(relatedId)) {
                qb.orderBy("id", false);
                qb.where().eq("type", type).and().eq("relatedId", relatedId).and().eq("flaggedInappropriate", false);
            } else {
                qb.where().eq("type", type).and().eq("flaggedInappropriate", false);
            }

            PreparedQuery<Comment> pq = qb.prepare();
            comments = commentsDao.query(pq);
		} catch (SQLException e) {
			// A failure is logged and printed, and the method returns null rather than an empty
			// list.
			Logger.log(LoaderLogTag.class, e.toString());
			e.printStackTrace();
		}
		return comments;
	}
}
