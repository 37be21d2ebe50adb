package com.pelnovan.android.request;

import android.content.Context;

import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.AbstractHttpClient;

import java.util.List;
import java.util.Map;

/**
 * Requests whose response body is consumed by the client's response handler
 * instead of being parsed here.
 */
public abstract class EmptyBodyRequest extends BaseHttpRequest {
    /**
     * Constructor
     *
     * @param context Application context
     */
    public EmptyBodyRequest(Context context, AbstractHttpClient httpClient) {
        // The client is supplied by the caller so that it can carry a response handler that
        // consumes the body stream.
        super(context, httpClient);
    }

    /**
     * Checks if the content-length is 0 in the response header to determine if we
     * should expect an empty response.
     *
     * @param httpResponse response object to check
     * @return true if we can expect an empty response, false if we need to parse the body
     */
    @Override
    protected boolean isEmptyResponse(HttpResponse httpResponse) {
        // Emptiness depends only on the Content-Length header, because the handler has already
        // consumed the body.
        Map<String, List<String>> headers = httpResponse.getHeaders();
        List<String> contentLength = headers.get("Content-Length");
        long length;

        // A missing, empty or unparsable header counts as length 0, which makes the response empty
        // and triggers the retry.
        if (contentLength != null && contentLength.size() > 0) {
            try {
                length = Long.parseLong(contentLength.get(0));
            } catch (NumberFormatException e) {
                length = 0;
                e.printStackTrace();
            }
        } else {
            length = 0L;
        }

        return length <= 0L;
    }

    /**
     * Does nothing because all data is already parsed and contained in the response handler.
     *
     * @param httpResponse the callee should pass what was held as the last stored response
     */
    @Override
    protected void parseResponse(HttpResponse httpResponse) { }
}
