/*
 * Reports one fan-creation attempt, carrying only the fan name, to the analytics base URL. The
 * reply is discarded, and no database update follows because isTransactional is false.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Tracks new fan creation attempts
 */
public class RegistrationRequest extends BasicHttpRequest {

    private String fanName;  
    
    public RegistrationRequest(Context context, String fanName) {
        super(context, AnalyticsTracker.analyticsUrl);
        this.fanName = fanName;
    }

    @Override
    protected String getPath() {
        return "/registration/insert";
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        // fan_name is the only parameter; unlike in FanSearchRequest, it comes from the
        // constructor, not from UserSession.
        params.add("fan_name", this.fanName);
        return params;
    }

}
