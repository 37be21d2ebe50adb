/*
 * Loads the comments stored for one contest, leaving out those flagged as inappropriate.
 * loadInBackground delegates to queryComments, which reads through the shared database helper's
 * comment DAO. A SQL failure is logged and yields null rather than a list.
 */
package com.pelnovan.android.loader.contests;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.BroadcastLoader;
import com.pelnovan.android.loader.LeaderboardLoader;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * This is for a specific contest's comments
 */
public class ContestCommentsLoader extends BroadcastLoader {

    private String contestId;

    public ContestCommentsLoader(Context context, String threadId, String contestId) {
        super(context);
        this.contestId = contestId;
    }

    @Override
    protected String getBroadcastAction() {
        // Fixed action string, the same for every contest, since contestId is not appended here.
        return "CONTEST_COMMENT_BROADCAST";
    }

    @Override
    public Object loadInBackground() {
        return queryComments();
    }

    public List<Comment> queryComments() {
        List<Comment> comments = null;

        try {
            Dao<Comment,String> commentDao = PelnovanDatabaseHelper.getInstance().getCommentDao();
            // Matches rows whose contest_id equals contestId, and whose flaggedInappropriate is
            // not true.
            comments = commentDao.query(commentDao.queryBuilder()
                    .where()
                    .eq("contest_id",contestId)
                    .and()
                    .ne("flaggedInappropriate", true)
                    .prepare());
        } catch (SQLException e) {
            Logger.log(LeaderboardLoader.class, e.toString());
            e.printStackTrace();
        }

        // Null when the query threw; otherwise the matching comments, possibly an empty list.
        return comments;
    }
}
