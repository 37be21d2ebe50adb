/*
 * Loads up to 250 of the newest unflagged news-article comments for one related item. The comment
 * DAO is fetched once, in the constructor. Each load also records the total count of that item's
 * news comments, flagged ones included.
 */
package com.pelnovan.android.loader.news;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Comment.CommentType;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.BroadcastLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsCommentsLoader extends BroadcastLoader {

    /**
     * Obtained in the constructor, so a DAO failure surfaces as a RuntimeException when the loader
     * is created.
     */
    private Dao<Comment, String> commentDao;
    private String relatedId;
    // loads this many at most at a time
    private final int pageSize = 250;
    /**
     * Recounted on every load with no flag filter, so it can exceed the size of the returned list.
     */
    private int commentCount = 0;

    public NewsCommentsLoader(Context context, String relatedId) {
        super(context);

        this.relatedId = relatedId;

        try {
            commentDao = PelnovanDatabaseHelper.getInstance().getCommentDao();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected String getBroadcastAction() {
        return "COMMENTS_BROADCAST" + relatedId;
    }

    @Override
    public Object loadInBackground() {
        return queryComments();
    }

    public List<Comment> queryComments() {
        List<Comment> details = null;

        // A null relatedId gives an empty list without any query.
        if (relatedId == null) {
            return new ArrayList<Comment>();
        } else {
            try {
                // total number of news comments for this item
                commentCount = (int) commentDao.queryBuilder()
                        .where()
                        .eq("relatedId", relatedId)
                        .and()
                        .eq("type", CommentType.NEWS_ARTICLE.getType())
                        .countOf();

                // Newest first by id descending and capped at pageSize, e.g. 300 unflagged
                // comments return the 250 with the highest ids. The flag test uses eq false, so
                // rows with no flag value do not match.
                details = commentDao.query(commentDao.queryBuilder()
                        .limit((long) pageSize)
                        .orderBy("id", false)
                        .where()
                        .eq("relatedId", relatedId)
                        .and()
                        .eq("flaggedInappropriate", false)
                        .and()
                        .eq("type", CommentType.NEWS_ARTICLE.getType()).prepare());

            } catch (SQLException e) {
                // Rethrown unchecked, so a failure reaches the loader's caller instead of yielding
                // null.
                throw new RuntimeException(e);
            }

            return details;
        }
    }

    /**
     * Changes the item the next load queries, and the action returned by getBroadcastAction.
     */
    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }
}
