/*
 * Claims a finished contest's prize through "/contest/claim". It reuses GiftClaimRequest's reward
 * parsing and applying, and passes the contest id in as the inherited giftId. The markClaimed
 * override records the claim on the stored Contest and broadcasts it. The reward is read in
 * parseResponse and written in onDatabaseUpdate through the parent's parseReward and applyReward.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.enums.PrizeClaimStatus;
import com.pelnovan.android.request.bulletin.GiftClaimRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.Logger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimPrizeRequest extends GiftClaimRequest {

    public ClaimPrizeRequest(Context context, String contestId) {
        // The contest id becomes giftId. That value is used both for the "contest_id" parameter
        // and for the contest lookup in markClaimed.
        super(context, contestId);
    }

    @Override
    protected String getPath() {
        return "/contest/claim";
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("contest_id", giftId);
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        parseReward(new JSONObject(response.getBodyAsString()));
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        applyReward(databaseHelper);
    }

    @Override
    protected String getPackImage2() {
        return "DEFAULT_PACK_IMAGE";
    }

    @Override
    protected void markClaimed(PelnovanDatabaseHelper databaseHelper) {
        try {
            Dao<Contest, String> contestDao = databaseHelper.getContestDao();
            Contest contest = contestDao.queryForId(giftId);
            // With no stored contest the method returns early, so the claim broadcast is skipped
            // as well.
            if (contest == null) {
                return;
            }
            contest.setCanClaimPrize(PrizeClaimStatus.CONTEST_COMPLETE_PRIZE_ALREADY_CLAIMED);
            contestDao.createOrUpdate(contest);
        } catch (SQLException e) {
            Logger.log(ClaimPrizeRequest.class, e.getMessage());
        }

        BroadcastSender.sendContestClaimBroadcast(giftId);
    }
}
