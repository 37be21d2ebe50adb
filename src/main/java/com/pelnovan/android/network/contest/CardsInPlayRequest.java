/*
 * Sends a contest deck's cards in play and remaining plays to "/contest/cards_in_play", signed the
 * same way as StartCardsRequest, with "contest_id" added outside the signature. parseResponse
 * writes the server's "plays_left" back into the same ContestDeck and saves it directly, because
 * this request has no onDatabaseUpdate.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CardsInPlayRequest extends BasicHttpRequest {

    ContestDeck entry;

    public CardsInPlayRequest(Context context, ContestDeck entry) {
        super(context);
        this.entry = entry;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();

        String fanId = UserSession.getInstance().getFanId();

        params.add("fan_name", fanId);

        String playerIds = "";
        if (entry.getCardsInPlay().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String playerId : entry.getCardsInPlay()) {
                // An empty slot is sent as "x" so every position keeps its place in the joined
                // list. For example, ["12","","7"] becomes "12,x,7". Reassigning the loop variable
                // does not change the deck's own list.
                if (playerId.length() == 0) {
                    playerId = "x";
                }
                builder.append(playerId);
                builder.append(",");
            }
            playerIds = builder.substring(0, builder.length() - 1);
        }

        params.add("player_ids", playerIds);

        String timestamp = Long.toString(System.currentTimeMillis() / 1000);

        params.add("p", Integer.toString(entry.getPlaysRemaining()));
        params.add("ts", timestamp);
        // The signature covers fanId, timestamp, plays and ids in that order. contest_id is not
        // part of it.
        params.add("sig", SignedRequest.hmacSign(fanId + timestamp + entry.getPlaysRemaining() + playerIds));
        params.add("contest_id", entry.getContestId());

        return params;
    }

    @Override
    protected String getPath() {
        return "/contest/cards_in_play";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject responseJson = new JSONObject(response.getBodyAsString());
        // When "plays_left" is missing, 0 is stored.
        entry.setPlaysRemaining(responseJson.optInt("plays_left", 0));
        entry.save();
    }

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
