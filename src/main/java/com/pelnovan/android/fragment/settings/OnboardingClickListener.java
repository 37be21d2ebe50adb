/*
 * Launches the onboarding activity from the fragment's host activity; SettingsFragment wires it to
 * the practice app row.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

import com.pelnovan.android.activity.onboarding.OnboardingActivity;

class OnboardingClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OnboardingClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        OnboardingActivity.launch(fragment.getActivity());
    }
}
