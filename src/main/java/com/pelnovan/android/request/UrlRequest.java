/*
 * Thin subclass of BasicHttpClient that adds setHeader as another name for addHeader and exposes
 * the request handler.
 */
package com.pelnovan.android.request;

import com.turbomanage.httpclient.BasicHttpClient;
import com.turbomanage.httpclient.RequestHandler;

/**
 * HTTP client bound to one base URL; headers set on it go with every request it sends, and the
 * handler it was built with reads the responses.
 */
public class UrlRequest extends BasicHttpClient {

    public UrlRequest(String url) {
        super(url);
    }

    public UrlRequest(String url, RequestHandler requestHandler) {
        super(url, requestHandler);
    }

    /**
     * Sets a header sent with every following request of this client.
     */
    public void setHeader(String name, String value) {
        addHeader(name, value);
    }

    public RequestHandler getResponseHandler() {
        // With the one-argument constructor no handler is passed here, so this returns whatever
        // BasicHttpClient's own constructor left in the field.
        return requestHandler;
    }
}
