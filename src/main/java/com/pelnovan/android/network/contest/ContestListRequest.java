/*
 * Fetches contests from "/contest/list" and sends the last saved list timestamp as "mod".
 * parseResponse reads the "contests" object and the reply's "timestamp". onDatabaseUpdate removes
 * the stored contests the fan has not joined, upserts the parsed contests, and then saves the new
 * timestamp for the next call.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.pelnovan.android.database.Contest;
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
 * @brief Connects to the /contest/list endpoint to get a list of contests.
 */
public class ContestListRequest extends BasicHttpRequest {

    private ArrayList<Contest> contests;
    Long timestamp;

    public ContestListRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/contest/list";
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();

        long lastRequestTimestamp = UserSession.getInstance().getContestListTimestamp();

        // The value is the one saved by the previous onDatabaseUpdate.
        params.add("mod", Long.toString(lastRequestTimestamp));

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {

        JSONObject responseJson = new JSONObject(response.getBodyAsString());

        // "contests" is read as a JSON object, not an array. A missing key throws JSONException.
        contests = JsonDataParser.parseContests(responseJson.getJSONObject("contests"));

        // Store the timestamp as the last request time that this object was requested at
        timestamp = responseJson.optLong("timestamp", 0) / 1000;
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        super.onDatabaseUpdate(databaseHelper);
        Dao<Contest, String> contestDao = databaseHelper.getContestDao();

        // Drop the contests the fan is not in before storing the new list
        contestDao.delete((PreparedDelete<Contest>) contestDao.deleteBuilder().where().eq("isInContest", false).prepare());

        for (Contest contest : contests) {
            contestDao.createOrUpdate(contest);
        }
        // The timestamp is saved only after the contest rows are written.
        UserSession.getInstance().setContestListTimestamp(timestamp);
    }
}
