/*
 * Posts a contest id to "/contest/quit". The reply body is ignored, and isTransactional returns
 * false, so this class changes nothing in the local database itself.
 */
package com.pelnovan.android.network.contest;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Request is invoked when a Fan tries to quit a contest
 *
 */
public class QuitContestRequest extends BasicHttpRequest {

    String contestId;

    public QuitContestRequest(Context context, String contestId) {
        super(context);
        this.contestId = contestId;
    }

    @Override
    protected String getPath() {
        return "/contest/quit";
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("contest_id", contestId);
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
    }

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
