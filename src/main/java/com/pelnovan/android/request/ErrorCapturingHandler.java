package com.pelnovan.android.request;

import com.turbomanage.httpclient.HttpRequestException;
import com.turbomanage.httpclient.c;

/**
 * Keeps the last request error so callers can tell which kind of error occurred.
 */
class ErrorCapturingHandler extends c {

    HttpRequestException lastException;

    @Override
    public boolean a(HttpRequestException e) {
        boolean shouldRetry = super.a(e);

        // Overwritten on every call, so only the most recent error is kept.
        lastException = e;

        return shouldRetry;
    }
}
