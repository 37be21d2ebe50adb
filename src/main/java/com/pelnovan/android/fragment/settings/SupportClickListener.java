/*
 * Opens the support URL from UrlHelper with an ACTION_VIEW intent, leaving it to the system to
 * pick the app that shows it.
 */
package com.pelnovan.android.fragment.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnovan.android.util.UrlHelper;

class SupportClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    SupportClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlHelper.supportUrl())));
    }
}
