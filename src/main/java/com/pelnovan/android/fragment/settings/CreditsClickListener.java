/*
 * Opens the credits page in the app's web view activity. It passes the URL from UrlHelper and the
 * localized app_credits string.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

import com.pelnovan.android.activity.PelnovanWebviewActivity;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

class CreditsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    CreditsClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        PelnovanWebviewActivity.start(fragment.getActivity(), UrlHelper.creditsUrl(),
                fragment.getResources().getString(R.string.app_credits));
    }

}
