/*
 * Downloads one contest's leaderboard and replaces every stored leaderboard row for that contest.
 * parseResponse parses the entries and the server's "timestamp" into fields. onDatabaseUpdate
 * deletes the old rows, writes the new ones, and saves the timestamp in UserSession under this
 * contest's id.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.pelnovan.android.database.ContestLeaderboard;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to get the leaderboard for a contest
 *
 */
public class ContestLeaderboardRequest extends BasicHttpRequest {

    String contestId;
    ArrayList<ContestLeaderboard> entries;
    Long timestamp;

    public ContestLeaderboardRequest(Context context, String contestId) {
        super(context);
        this.contestId = contestId;
    }

    @Override
    protected String getPath() {
        return "/leaderboard/contest";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject responseJson = new JSONObject(response.getBodyAsString());

        entries = JsonDataParser.parseContestLeaderboards(responseJson, contestId);
        // Store the timestamp as the last request time that this object was requested at
        timestamp = responseJson.optLong("timestamp") / 1000;
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("contest_id", contestId);
        // "mod" is always "0" here, unlike ContestListRequest, which sends its saved timestamp.
        params.add("mod", "0");
        return params;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        super.onDatabaseUpdate(databaseHelper);
        Dao<ContestLeaderboard, String> contestLeaderboardDao = databaseHelper.getContestLeaderboardDao();

        DeleteBuilder<ContestLeaderboard, String> deleteBuilder = contestLeaderboardDao.deleteBuilder();
        // Deleting first means entries missing from the new response disappear instead of
        // lingering.
        deleteBuilder.where().eq("contest_id", contestId);
        deleteBuilder.prepare();
        deleteBuilder.delete();

        for (ContestLeaderboard leaderboardEntry : entries) {
            contestLeaderboardDao.createOrUpdate(leaderboardEntry);
        }
        // The timestamp is saved only after the rows are written, inside the same update.
        UserSession.getInstance().setContestLeaderboardTimestamp(contestId, timestamp);
    }
}
