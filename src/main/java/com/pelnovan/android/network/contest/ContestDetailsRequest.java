/*
 * Fetches one contest's details from "/contest/details" and upserts them into the local Contest
 * table. parseResponse turns the reply's "contest" object into a Contest held in a field.
 * onDatabaseUpdate then writes that Contest, so it depends on parseResponse having run first.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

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
 * Request for details about a contest
 *
 */
public class ContestDetailsRequest extends BasicHttpRequest {

    Context context;
    String contestId;
    private Contest contest;

    public ContestDetailsRequest(Context context, String contestId) {
        super(context);

        this.context = context;
        this.contestId = contestId;
    }

    @Override
    protected String getPath() {
        return "/contest/details";
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("contest_id", contestId);
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {

        JSONObject responseJson;
        responseJson = new JSONObject(response.getBodyAsString());
        // A missing "contest" key makes getJSONObject throw JSONException, and contest stays null.
        JSONObject contestJSON = responseJson.getJSONObject("contest");
        contest = JsonDataParser.parseContest(contestJSON);
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        // The base implementation runs before the write.
        super.onDatabaseUpdate(databaseHelper);
        Dao<Contest, String> contestDao = databaseHelper.getContestDao();
        // createOrUpdate inserts a new row or replaces the one with the same id.
        contestDao.createOrUpdate(contest);

    }
}
