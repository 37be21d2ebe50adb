package com.pelnovan.android.network.trade;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Posts a comment on a trade for the current fan. The response is not read; the trade's comments
 * come back with the next trade details request.
 */
public class AddCommentRequest extends BasicHttpRequest {

    private String text;
    private String tradeId;

    public AddCommentRequest(Context context, String text, String tradeId) {
        super(context);
        this.text = text;
        this.tradeId = tradeId;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("fan_name", UserSession.getInstance().getFanName());
        params.add("trade_id", tradeId);
        params.add("text", text);
        params.add("kind", "trade");
        return params;
    }

    @Override
    protected String getPath() {
        return "/comment/add";
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
