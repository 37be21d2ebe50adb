package com.pelnovan.android.request;

import com.turbomanage.httpclient.HttpRequestException;
import com.turbomanage.httpclient.BasicRequestHandler;

/**
 * Keeps the last request error so callers can tell which kind of error occurred.
 */
class ErrorCapturingHandler extends BasicRequestHandler {

    HttpRequestException lastException;

    @Override
    public boolean onError(HttpRequestException e) {
        boolean shouldRetry = super.onError(e);

        // Overwritten on every call, so only the most recent error is kept.
        lastException = e;

        return shouldRetry;
    }
}
