/*
 * Handles the settings screen's rate button. It builds the store address from the host activity's
 * package name and records the rating on the UserSession passed to the constructor.
 */
package com.pelnovan.android.fragment.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnovan.android.util.UserSession;

/**
 * Opens the app's store page so the fan can rate it, and records that the app was rated. The
 * market scheme is tried first; without an app for it the web store page is opened.
 */
class ReviewAppClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final UserSession session;

    ReviewAppClickListener(SettingsFragment f, UserSession s) {
        fragment = f;
        session = s;
    }

    @Override
    public void onClick(View v) {
        String appPackageName = fragment.getActivity().getPackageName();
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // The flag is set once a store page has started; it does not show that a rating was
        // actually given.
        session.setRatedApp(true);
    }
}
