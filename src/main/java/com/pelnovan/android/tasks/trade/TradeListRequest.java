/*
 * Sends only the fan name and hands the whole parsed body to JsonDataParser.countTradeOffers. When
 * a holder was given, the same JSONObject is first stored in its json field, so the caller can
 * read the lists after the request has run. Nothing is written to the database.
 */
package com.pelnovan.android.tasks.trade;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.pelnovan.android.util.json.JsonObjectHolder;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the current fan's trades ("pending", "accepted" and "canceled" lists) and counts the new
 * and open offers into the session. The raw response goes to the holder when one is given.
 */
public class TradeListRequest extends BasicHttpRequest {

    /**
     * Optional holder that receives the raw response JSON; null with the one-argument constructor.
     */
    private JsonObjectHolder result;

    public TradeListRequest(Context context) {
        // Delegates with a null holder, so only the offer counting happens.
        this(context, null);
    }

    public TradeListRequest(Context context, JsonObjectHolder result) {
        super(context);
        this.result = result;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("fan_name", UserSession.getInstance().getFanName());
        return params;
    }

    @Override
    protected String getPath() {
        return "/trade/list";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject json = new JSONObject(response.getBodyAsString());
        // The holder is filled before counting, so it gets the body even if countTradeOffers
        // throws.
        if (result != null) {
            result.json = json;
        }
        JsonDataParser.countTradeOffers(json);
    }

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
