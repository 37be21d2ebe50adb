/*
 * Fetches the stored Contest rows whose id matches the given contestId, for a detail screen fed
 * through BroadcastLoader. A SQL failure is printed and logged, and the result is then null.
 */
package com.pelnovan.android.loader.contests;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.BroadcastLoader;
import com.pelnovan.android.loader.CardMaskLoader;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Contest detail loader
 */
public class ContestDetailLoader extends BroadcastLoader {

    private String contestId;

    public ContestDetailLoader(Context context, String contestId) {
        super(context);
        this.contestId = contestId;
    }

    @Override
    protected String getBroadcastAction() {
        // Appending contestId gives each contest its own action, e.g. id "42" gives
        // "CONTEST_DETAIL_BROADCAST42".
        return "CONTEST_DETAIL_BROADCAST" + contestId;
    }

    @Override
    public Object loadInBackground() {
        return queryContest();
    }

    public ArrayList<Contest> queryContest() {
        ArrayList<Contest> contest = null;

        PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
        try {
            QueryBuilder<Contest, String> queryBuilder = helper.getContestDao().queryBuilder();
            queryBuilder.where().eq("id", this.contestId);
            queryBuilder.prepare();
            // The cast assumes the list returned by query is an ArrayList.
            contest= (ArrayList<Contest>) queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.log(CardMaskLoader.class, e.getMessage());
        }

        // Null after a SQLException; otherwise every row whose id matched, usually zero or one.
        return contest;
    }
}
