/*
 * Starts the birthday test activity from the settings fragment, using the intent that activity
 * builds for the fragment's host activity.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

import com.pelnovan.android.activity.TestSelectBirthdayActivity;

class BirthdayTestClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    BirthdayTestClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(TestSelectBirthdayActivity.createIntent(fragment.getActivity()));
    }
}
