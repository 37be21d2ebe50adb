/*
 * Asks "/contest/join" to add the fan to a contest. parseResponse parses the returned contest into
 * a field. Whether the join succeeded, read from isInContest, decides through isTransactional
 * whether onDatabaseUpdate's upsert applies. isTransactional reads that field, so it must be
 * called after parseResponse.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This request is invoked when a Fan tries to join a contest
 *
 */
public class JoinContestRequest extends BasicHttpRequest {

    Context context;
    String contestId;
    private Contest contest;

    public JoinContestRequest(Context context, String contestId) {
        super(context);

        this.context = context;
        this.contestId = contestId;
    }

    @Override
    protected String getPath() {
        return "/contest/join";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject responseJson = new JSONObject(response.getBodyAsString());
        JSONObject contestJSON = responseJson.getJSONObject("contest");
        contest = JsonDataParser.parseContest(contestJSON);
        // A failed join is only logged. The parsed contest is still kept in the field.
        if (!contest.isInContest()) {
            Log.e("join", "join fail");
        }
    }

    @Override
    protected boolean isTransactional() {
        // contest is null until parseResponse has set it, so calling this earlier would throw
        // NullPointerException.
        return contest.isInContest();
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("contest_id", contestId);
        return params;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        super.onDatabaseUpdate(databaseHelper);
        Dao<Contest, String> contestDao = databaseHelper.getContestDao();
        // The returned contest replaces any stored row with the same id.
        contestDao.createOrUpdate(contest);
    }
}
