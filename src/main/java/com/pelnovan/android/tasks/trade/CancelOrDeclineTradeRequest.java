/*
 * Sends the trade id and the session's fan name, and picks one of two endpoints from the isCancel
 * flag. Both endpoints get the same parameters, so getPath is the only place where cancel and
 * decline differ.
 */
package com.pelnovan.android.tasks.trade;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Cancels a trade the current fan sent (isCancel) or declines one sent to them. The response is not
 * read.
 */
public class CancelOrDeclineTradeRequest extends BasicHttpRequest {

    private String tradeId;
    private boolean isCancel;

    public CancelOrDeclineTradeRequest(Context context, String tradeId, boolean isCancel) {
        super(context);
        this.tradeId = tradeId;
        this.isCancel = isCancel;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("fan_name", UserSession.getInstance().getFanName());
        params.add("trade_id", tradeId);
        return params;
    }

    @Override
    protected String getPath() {
        // For example, isCancel true sends to /trade/cancel the same fan_name and trade_id that a
        // decline would send to /trade/decline.
        return isCancel ? "/trade/cancel" : "/trade/decline";
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
