/*
 * Reads the ContestLeaderboard rows belonging to one contest through the shared database helper.
 * loadInBackground returns that list. On a SQL failure the error is printed and logged, and null
 * is returned.
 */
package com.pelnovan.android.loader.contests;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.ContestLeaderboard;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.BroadcastLoader;
import com.pelnovan.android.loader.CardMaskLoader;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * Contest leaderboard loader
 */
public class ContestLeaderboardLoader extends BroadcastLoader {

    private String contestId;

    public ContestLeaderboardLoader(Context context, String contestId) {
        super(context);
        this.contestId = contestId;
    }

    @Override
    protected String getBroadcastAction() {
        // Per-contest action, e.g. id "7" gives "CONTEST_LEADERBOARD_BROADCAST7", so listeners for
        // different contests stay apart.
        return "CONTEST_LEADERBOARD_BROADCAST" + contestId;
    }

    @Override
    public Object loadInBackground() {
        return queryLeaderboard();
    }

    public List<ContestLeaderboard> queryLeaderboard() {
        List<ContestLeaderboard> leaderboard = null;

        PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
        try {
            QueryBuilder<ContestLeaderboard, String> queryBuilder = helper
                    .getContestLeaderboardDao().queryBuilder();
            // Filters on the contest_id column, not on the leaderboard's own id.
            queryBuilder.where().eq("contest_id", this.contestId);
            queryBuilder.prepare();
            leaderboard = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.log(CardMaskLoader.class, e.getMessage());
        }

        // Null if the query threw; an empty list when the contest has no leaderboard rows.
        return leaderboard;
    }
}
