/*
 * Finish callback for the fireworks effect; it dismisses the OnboardingFireworksFragment once the
 * effect reports that it is done.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.effectSystem.FinishListener;

class DismissOnEffectEnd implements FinishListener {

    final OnboardingFireworksFragment fragment;

    DismissOnEffectEnd(OnboardingFireworksFragment dlg) {
        this.fragment = dlg;
    }

    @Override
    public void onFinished() {
        fragment.dismiss();
    }
}
