/*
 * Reports the fan's chosen starting players and play count to "/card/start" as a signed request,
 * then mirrors the choice in the local FanCard table. buildParams joins the ids, takes a timestamp
 * in seconds, and signs the joined values. parseResponse passes the reply to
 * JsonDataParser.applyPlayParams. onDatabaseUpdate first resets the starting count on every card
 * that was starting, then raises the count for each card in playerIds.
 */
package com.pelnovan.android.network.card;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to start cards.
 *
 */
public class StartCardsRequest extends BasicHttpRequest {

    private ArrayList<String> playerIds;
    private int plays;

    public StartCardsRequest(Context context, ArrayList<String> playerIds, int plays) {
        super(context);
        this.playerIds = playerIds;
        this.plays = plays;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();

        String fanName = UserSession.getInstance().getFanId();

        params.add("fan_name", fanName);
        String playerIdString = "";
        // substring drops the trailing comma, so ["a","b"] becomes "a,b". The size check keeps an
        // empty list at "", which avoids substring(0, -1) throwing.
        if (playerIds.size() > 0) {
            StringBuilder playerIdsBuilder = new StringBuilder();
            for (String playerId : playerIds) {
                playerIdsBuilder.append(playerId);
                playerIdsBuilder.append(",");
            }
            playerIdString = playerIdsBuilder.substring(0, playerIdsBuilder.length() - 1);
        }

        params.add("player_ids", playerIdString);
        // The same seconds value is sent as "ts" and used in the signature, so both must come from
        // this one variable.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);

        params.add("p", Integer.toString(plays));
        params.add("ts", timestamp);
        // The signed text joins the values with no separators. For example, fan "f", ts "100",
        // plays 3 and ids "a,b" give "f1003a,b".
        params.add("sig", SignedRequest.hmacSign(fanName + timestamp + plays + playerIdString));
        return params;
    }

    @Override
    protected String getPath() {
        return "/card/start";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject responseJson = new JSONObject(response.getBodyAsString());

        JsonDataParser.applyPlayParams(getContext(), responseJson);
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        String fanId = UserSession.getInstance().getFanId();
        Dao<FanCard, Integer> fanCardDao = databaseHelper.getFanCardDao();

        // Clear all fan starting cards
        PreparedQuery<FanCard> fanStartingCardQuery = fanCardDao.queryBuilder().where().eq("fan_id", fanId).and().gt("starting", 0).prepare();
        List<FanCard> startingFanCards = fanCardDao.query(fanStartingCardQuery);
        for (FanCard fanCard : startingFanCards) {
            fanCard.resetStartingCount();
            fanCardDao.update(fanCard);
        }

        PreparedQuery<FanCard> fanCardsQuery = fanCardDao.queryBuilder().where().eq("fan_id", fanId).and().in("player_id", playerIds).prepare();
        List<FanCard> fanCards = fanCardDao.query(fanCardsQuery);
        for (FanCard fanCard : fanCards) {
            // Each matching occurrence increments the count, so an id that appears twice in
            // playerIds adds 2.
            for (int i = 0; i < playerIds.size(); i++) {
                if (playerIds.get(i).equals(fanCard.getPlayer().getPlayerId())) {
                    fanCard.incrementStartingCount();
                }
            }
            fanCardDao.update(fanCard);
        }
    }
}
