// Stand-in for a Facebook login result; callers only receive it (the stand-in's logins are always
// cancelled, so none is made).
package com.facebook.login;

public final class LoginResult {

    private LoginResult() {
    }
}
