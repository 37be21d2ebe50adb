/*
 * Reports the start of an app session to the analytics base URL, with an install flag and the
 * caller's start timestamp. The reply is ignored and nothing is stored.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Tracks individual session events.
 */
public class SessionInsertRequest extends BasicHttpRequest {
    
    private boolean newInstall;
    private String tsStart;
    
    public SessionInsertRequest(Context context, boolean newInstall, String tsStart) {
        super(context, AnalyticsTracker.analyticsUrl);
        this.newInstall = newInstall;
        this.tsStart = tsStart;
    }

    @Override
    protected String getPath() {
       return "/session/insert";
    }

    @Override
    protected ParameterMap buildParams() {
        //set fields
        ParameterMap params = new ParameterMap();
        // The boolean is encoded as "yes" or "no" rather than true or false: newInstall true sends
        // new_install=yes.
        params.add("new_install", newInstall ? "yes" : "no");
        params.add("ts_start", tsStart);
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }

}
