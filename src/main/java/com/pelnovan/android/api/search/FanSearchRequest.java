/*
 * Runs a fan search for a term and hands the raw JSON reply back through a caller-supplied holder
 * instead of a return value. The caller reads result.json after the request has executed; before
 * that, the holder keeps whatever the caller put there.
 */
package com.pelnovan.android.api.search;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonObjectHolder;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FanSearchRequest extends BasicHttpRequest {

    private String term;
    /**
     * Out-parameter shared with the caller; parseResponse overwrites its json field with the whole
     * response object.
     */
    private JsonObjectHolder result;

    public FanSearchRequest(Context context, String term, JsonObjectHolder result) {
        super(context);
        this.term = term;
        this.result = result;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        // The current session's fan name is read when the params are built, not when the request
        // is constructed.
        params.add("fan_name", UserSession.getInstance().getFanName());
        params.add("term", term);
        return params;
    }

    @Override
    protected String getPath() {
        return "/fan/search";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject obj = new JSONObject(response.getBodyAsString());
        result.json = obj;
    }

    @Override
    protected boolean isTransactional() {
        return false;
    }

}
