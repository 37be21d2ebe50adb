/*
 * Sends a contest id and an invitee string to "/contest/invite", ignores the reply body, and then
 * adds the invitees to the stored Contest. The database step runs on an existing row only.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

/**
 * This request is invoked when a Fan is invited to a contest
 *
 */
public class InviteRequest extends BasicHttpRequest {

    String contestId;
    String invitees;

    public InviteRequest(Context context, String contestId, String invitees) {
        super(context);
        this.contestId = contestId;
        this.invitees = invitees;
    }

    @Override
    protected String getPath() {
        return "/contest/invite";
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("contest_id", contestId);
        // invitees is sent exactly as given, as one parameter.
        params.add("invitees", invitees);
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        // do nothing
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        super.onDatabaseUpdate(databaseHelper);
        Dao<Contest, String> contestDao = databaseHelper.getContestDao();
        // The contest must already be stored. queryForId returns null otherwise, and the next call
        // would throw NullPointerException.
        Contest contest = contestDao.queryForId(contestId);
        contest.addInvitedFans(invitees);
        contestDao.createOrUpdate(contest);
    }
}
