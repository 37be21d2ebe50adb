/*
 * Starts a view intent, through the login form fragment, for the address returned by
 * UrlHelper.supportUrl.
 */
package com.pelnovan.android.fragment.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnovan.android.util.UrlHelper;

/**
 * The sign-in form's "forgot your login information" link: opens the support page, where a fan
 * gets back a lost fan name or password.
 */
class ForgotLoginClickListener implements View.OnClickListener {
    final LoginFormFragment fragment;

    ForgotLoginClickListener(LoginFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Fragment.startActivity needs the fragment to be attached to an activity when the click
        // arrives.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelper.supportUrl())));
    }
}
