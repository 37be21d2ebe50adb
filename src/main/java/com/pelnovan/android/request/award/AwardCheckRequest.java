/*
 * Calls the award check endpoint with mod fixed at 0 and the given award id. It ignores the
 * response body, returns false from isTransactional and overrides no database step.
 */
package com.pelnovan.android.request.award;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class AwardCheckRequest extends BasicHttpRequest {

    String awardId;

    /**
     * This constructor leaves awardId null, and buildParams then puts a null award_id.
     */
    public AwardCheckRequest(Context context) {
        super(context);
    }

    public AwardCheckRequest(Context context, String awardId) {
        super(context);
        this.awardId = awardId;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.put("mod", "0");
        params.put("award_id", awardId);
        return params;
    }

    @Override
    protected String getPath() {
        return "/award/check";
    }

    @Override
    protected void parseResponse(HttpResponse response) {

    }

    @Override
    protected boolean isTransactional() {
        return false;
    }

}
