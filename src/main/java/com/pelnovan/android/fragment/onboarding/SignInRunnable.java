/*
 * Reads the username and password fields and the login type from its LoginFormFragment, and passes
 * them to that fragment's listener through showSignInResult.
 */
package com.pelnovan.android.fragment.onboarding;

class SignInRunnable implements Runnable {

    private final LoginFormFragment owner;

    SignInRunnable(final LoginFormFragment loginFormFragment) {
        owner = loginFormFragment;
    }

    @Override
    public void run() {

            owner.listener.showSignInResult(owner.usernameField.getText().toString(),
                    owner.passwordField.getText().toString(), owner.loginType);

    }
}
