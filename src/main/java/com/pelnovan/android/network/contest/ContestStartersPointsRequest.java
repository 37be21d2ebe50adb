/*
 * Fetches one contest's starter data. parseResponse keeps the raw JSON, and onDatabaseUpdate
 * applies it. When a "contest" key is present, the ContestDeck gets its cards in play, plays, rank
 * and points, and the Contest gets its joined card string and leaderboard preview. A "players" key
 * is only logged. The Contest is then upserted, and a contest-detail broadcast is sent whether or
 * not anything changed.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.Logger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for starters points for a contest
 *
 */
public class ContestStartersPointsRequest extends BasicHttpRequest {

    String contestId;
    JSONObject response;

    public ContestStartersPointsRequest(Context context, String contestId) {
        super(context);
        this.contestId = contestId;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("contest_id", contestId);
        return params;
    }

    @Override
    protected String getPath() {
        return "/contest/starters_points";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        this.response = new JSONObject(response.getBodyAsString());
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        super.onDatabaseUpdate(databaseHelper);

        // When no contest is stored yet, a new one is built, so createOrUpdate below inserts it.
        Contest contest = Contest.getContest(contestId, databaseHelper);
        if (contest == null) {
            contest = new Contest(contestId);
        }

        //Parse Contest Stuff
        if (response.has("contest")) {
            ContestDeck contestDeck = new ContestDeck(contestId);
            contestDeck.load();
            // The short keys fall back to the Contest's stored values, not the deck's. For
            // example, a missing "r" sets the deck's rank to contest.getRank().
            int rank = response.optInt("r", contest.getRank());
            int plays = response.optInt("pc", contest.getPlayCount());
            int points = response.optInt("pot", contest.getPoints());
            // Parse all of the cips:
            JSONArray cards = response.optJSONArray("cip");
            // When "cip" is absent, neither the deck's list nor the contest's card string is
            // changed.
            if (cards != null) {
                ArrayList<String> cardsInPlay = new ArrayList<String>();
                String cipString = "";
                // Entries that are not objects are skipped. An object without "pid" contributes
                // "x". For example, [{"pid":"12"},{},{"pid":"7"}] gives "12,x,7".
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject pidObject = cards.optJSONObject(i);
                    if (pidObject != null) {
                        if (cipString.length() != 0) {
                            cipString += ",";
                        }

                        String pid = pidObject.optString("pid", "x");
                        cipString += pid;
                        cardsInPlay.add(pid);
                    }
                }
                contestDeck.setCardsInPlay(cardsInPlay);
                contest.setCardsInPlay(cipString);
            }
            contestDeck.setPlaysRemaining(plays);
            contestDeck.setRank(rank);
            contestDeck.setPoints(points);
            // Save whatever contest deck we have back to the db
            contestDeck.save();

            // Now, parse the Leaderboard Preview:
            if (response.has("ldp")) {
                contest.setLeaderboardPreview(response.optString("ldp", ""));
            }
        }

        //Parse Player Info Stuff
        if (response.has("players")) {
            Logger.log(ContestStartersPointsRequest.class, "PLAYER INFORMATION!!!!!!!!!!!!!!!!!!!");
            Logger.log(ContestStartersPointsRequest.class, response.optString("players", ""));
            Logger.log(ContestStartersPointsRequest.class, "PLAYER INFORMATION!!!!!!!!!!!!!!!!!!!");
        }

        Dao<Contest, String> contestDao = databaseHelper.getContestDao();
        contestDao.createOrUpdate(contest);

        // The broadcast follows the upsert, so listeners read the updated row.
        BroadcastSender.sendContestDetailBroadcast(contestId);
    }
}
