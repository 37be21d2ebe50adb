/*
 * Fetches the fan's starter points from "/profile/starters_points" with no parameters, since
 * buildParams returns null. It stores "points_this_week" in UserSession and passes the whole reply
 * to JsonDataParser.applyPlayParams. The request is not transactional and has no database step.
 */
package com.pelnovan.android.network.card;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for all starters points information
 *
 */
public class StartersPointsRequest extends BasicHttpRequest {

    public StartersPointsRequest(Context context) {
        super(context);
    }

    @Override
    protected ParameterMap buildParams() {
        return null;
    }

    @Override
    protected String getPath() {
        return "/profile/starters_points";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject responseJson = new JSONObject(response.getBodyAsString());
        // A missing "points_this_week" throws a plain RuntimeException before anything is stored.
        // A non-numeric value makes getInt throw JSONException.
        if (!responseJson.has("points_this_week")) {
            throw new RuntimeException();
        } else {
            int points_this_week = responseJson.getInt("points_this_week");
            UserSession.getInstance().setPointsThisWeek(points_this_week);
            JsonDataParser.applyPlayParams(getContext(), responseJson);
        }
    }

    @Override
    protected boolean isTransactional() {
        return false;
    }

}
