// Stand-in for Google auth tokens: no Google account is signed in on this device, so no token is
// given.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /**
     * Always fails with GoogleAuthException. IOException (a network failure) is part of the
     * call's contract; the stand-in uses no network, so it never throws one.
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No Google account is signed in");
    }
}
