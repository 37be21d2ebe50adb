/*
 * Base for requests that POST buildParams to getPath on the client built by BaseHttpRequest's
 * constructors.
 */
package com.pelnovan.android.request;

import android.content.Context;

import com.pelnovan.android.util.Logger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.AbstractHttpClient;

public abstract class BasicHttpRequest extends BaseHttpRequest {
    public BasicHttpRequest(Context context) {
        super(context);
    }

    public BasicHttpRequest(Context context, String url) {
        super(context, url);
    }

    @Override
    protected HttpResponse sendRequest(AbstractHttpClient httpClient) {
        // attemptCount reads 1 on the first send and 2 or 3 on execute's empty-body resends.
        Logger.log(getPath(), "making request " + attemptCount + " of 3");
        HttpResponse resp = httpClient.post(getPath(), buildParams());
        return resp;
    }
}
