/*
 * Reports the end of an app session to the analytics base URL, with the caller's finish timestamp
 * as its only parameter. Nothing is read from the reply or written to the database.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Tracks individual app session end events.
 */
public class SessionCloseRequest extends BasicHttpRequest {

	private String tsFinish;

	public SessionCloseRequest(Context context, String tsFinish) {
        super(context, AnalyticsTracker.analyticsUrl);
        this.tsFinish = tsFinish;
	}

	@Override
	protected String getPath() {
	   return "/session/close";
	}

	@Override
	protected ParameterMap buildParams() {
	    //set fields
	    ParameterMap params = new ParameterMap();
        // tsFinish is sent exactly as given; no timestamp is computed here, so the caller decides
        // its format.
        params.add("ts_finish", tsFinish);
        return params;
	}

	@Override
    protected void parseResponse(HttpResponse response) {}

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
