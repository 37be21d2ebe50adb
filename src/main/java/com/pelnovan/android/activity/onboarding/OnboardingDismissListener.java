/*
 * Dismiss listener that, whenever its dialog closes, asks the onboarding activity to request its
 * card detail loader.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

class OnboardingDismissListener implements DialogInterface.OnDismissListener {
    final OnboardingActivity activity;

    OnboardingDismissListener(OnboardingActivity onboardingActivity) {
        activity = onboardingActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.requestCardDetailLoader();
    }
}
