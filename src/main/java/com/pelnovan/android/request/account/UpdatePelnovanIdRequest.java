/*
 * Sends one email address to the fan id update endpoint. It neither reads the response nor stores
 * anything, so isTransactional returns false.
 */
package com.pelnovan.android.request.account;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class UpdatePelnovanIdRequest extends BasicHttpRequest {
    private String email;

    public UpdatePelnovanIdRequest(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap httpParams = new ParameterMap();
        httpParams.put("email", email);
        return httpParams;
    }

    @Override
    protected String getPath() {
        return "/fan/update_toppsid";
    }

    @Override
    protected void parseResponse(HttpResponse response) {
    }

    @Override
    protected boolean isTransactional() {
        return false;
    }
}
