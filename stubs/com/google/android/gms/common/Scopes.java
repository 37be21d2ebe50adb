// Stand-in for the Google OAuth scope names the app asks for.
package com.google.android.gms.common;

public final class Scopes {

    public static final String PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

    private Scopes() {
    }
}
