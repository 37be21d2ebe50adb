/*
 * Posts one pack-opening event, with a coin count and a pack name, to the analytics base URL. The
 * reply body is ignored, and isTransactional is false, so no database work follows.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Tracks individual pack opening events.
 */
public class PackOpenRequest extends BasicHttpRequest {

    private int numCoins;
    private String packName;

    public PackOpenRequest(Context context, int numCoins, String packName) {
        super(context, AnalyticsTracker.analyticsUrl);
        this.numCoins = numCoins;
        this.packName = packName;
    }

    @Override
    protected String getPath() {
        return "/pack_open/insert";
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
        // numCoins is sent as its decimal string; for example, 25 becomes "25".
        params.add("num_coins", Integer.toString(numCoins));
        params.add("pack_name", packName);
        return params;
    }
}
