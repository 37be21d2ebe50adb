/*
 * Describes one server call to the base request class: buildParams supplies the fan name and trade
 * id, getPath names the endpoint, parseResponse reads nothing, and isTransactional returns false.
 */
package com.pelnovan.android.tasks.trade;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Accepts a trade offered to the current fan. The response is not read; the swapped cards come
 * with the next profile request.
 */
public class AcceptTradeRequest extends BasicHttpRequest {

    private String tradeId;

    public AcceptTradeRequest(Context context, String tradeId) {
        super(context);
        this.tradeId = tradeId;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        // The fan name is read from the session each time buildParams runs, not when the request
        // is constructed.
        params.add("fan_name", UserSession.getInstance().getFanName());
        params.add("trade_id", tradeId);
        return params;
    }

    @Override
    protected String getPath() {
        return "/trade/accept";
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    /**
     * Returns false; unlike the requests that store data, this one overrides no onDatabaseUpdate.
     */
    @Override
    protected boolean isTransactional() {
        return false;
    }
}
