/*
 * Posts one payment event to the analytics base URL: bundle name, cost, currency and coin count,
 * all passed through as the strings the caller gave. The response is ignored and isTransactional
 * is false, so no database work follows.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Tracks individual payment events.
 */
public class PaymentInsertRequest extends BasicHttpRequest {

    private String coinBundleName;
    private String cost;
    private String currency;
    private String numCoins;

    public PaymentInsertRequest(Context context,
            String coinBundleName, String cost, String currency,
            String numCoins) {

        super(context, AnalyticsTracker.analyticsUrl);
        this.coinBundleName = coinBundleName;
        this.cost = cost;
        this.currency = currency;
        this.numCoins = numCoins;
    }

    @Override
    protected String getPath() {
        return "/payment/insert";
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }

    @Override
    protected ParameterMap buildParams() {
        //set fields
        ParameterMap params = new ParameterMap();
        params.add("coin_bundle_name", coinBundleName);
        params.add("cost", cost);
        params.add("currency", currency);
        // Unlike in PackOpenRequest, numCoins arrives already as a string, so no formatting
        // happens here.
        params.add("num_coins", numCoins);
        return params;
    }
}
