/*
 * Handles the next button: only when the tutorial queue accepts event 5 for that button is the
 * event dispatched and the selection saved.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

class OtherFanNextClickListener implements View.OnClickListener {

    final OtherFanOnboardingFragment owner;

    OtherFanNextClickListener(OtherFanOnboardingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        if (((Onboarding2015TradeActivity) owner.getActivity()).tutorialQueue.acceptsEvent(5, owner.nextButton)) {
            ((Onboarding2015TradeActivity) owner.getActivity()).tutorialQueue.dispatchEvent(5, owner.nextButton);

            owner.onSaveSelection();
        }

    }
}
