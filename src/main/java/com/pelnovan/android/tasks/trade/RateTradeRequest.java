/*
 * Sends the fan name, trade id and star count to the rating endpoint. Like the other trade
 * actions, it reads the fan name from the session at build time and neither reads the response nor
 * touches the database.
 */
package com.pelnovan.android.tasks.trade;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Rates the trading partner of a finished trade with a number of whole stars. The response is not
 * read.
 */
public class RateTradeRequest extends BasicHttpRequest {

    private String tradeId;
    private int rating;

    public RateTradeRequest(Context context, String tradeId, int rating) {
        super(context);
        this.tradeId = tradeId;
        this.rating = rating;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("fan_name", UserSession.getInstance().getFanName());
        params.add("trade_id", tradeId);
        // The rating goes out as its decimal string, so 4 becomes "4". No range is checked here,
        // so a zero or negative count is sent as given.
        params.add("rating", Integer.toString(rating));
        return params;
    }

    @Override
    protected String getPath() {
        return "/trade/rate";
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
