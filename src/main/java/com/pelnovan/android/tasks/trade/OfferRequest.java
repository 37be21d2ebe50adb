/*
 * Builds the parameters for a trade offer with a signature: the fan name, the timestamp and the
 * offer JSON are joined in that order and passed to SignedRequest.hmacSign. The result goes out as
 * sig, with ts carrying the same timestamp. The response and the database are not touched.
 */
package com.pelnovan.android.tasks.trade;

import android.content.Context;
import android.text.TextUtils;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Sends a trade offer, or a counter offer when counterId names the trade being countered. desc is
 * the offer JSON ({"to": [partners], "from": {name, cards}, "comment"}); the response is not read.
 */
public class OfferRequest extends BasicHttpRequest {

    private String desc;
    private String counterId;
    private String timeStamp;
    private boolean isOnboardingTrade;

    public OfferRequest(Context context, String desc, String counterId, String timeStamp, boolean isOnboardingTrade) {
        super(context);
        this.desc = desc;
        this.counterId = counterId;
        this.timeStamp = timeStamp;
        this.isOnboardingTrade = isOnboardingTrade;
    }

    @Override
    protected ParameterMap buildParams() {
        String fanName = UserSession.getInstance().getFanName();
        ParameterMap params = new ParameterMap();
        params.add("fan_name", fanName);
        params.add("trade", desc);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves counter_id out of the
        // request.
        if (!TextUtils.isEmpty(counterId)) {
            params.add("counter_id", counterId);
        }
        params.add("onboarding", isOnboardingTrade ? "yes" : "no");
        params.add("ts", timeStamp);
        // The signed string is a plain concatenation with no separators; for example, fan "f", ts
        // "100" and desc "{}" sign "f100{}". The same timeStamp field feeds both ts and this
        // string.
        params.add("sig", SignedRequest.hmacSign(fanName + timeStamp + desc));
        return params;
    }

    @Override
    protected String getPath() {
        return "/trade/offer";
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
