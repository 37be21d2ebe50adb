/*
 * Handles the trade screen's next button: the click is dispatched to the tutorial queue and the
 * selection saved only when the queue accepts event 5 for that button; otherwise the click is
 * ignored.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

class TradeButtonClickListener implements View.OnClickListener {
    final MyFanOnboardingFragment fragment;

    TradeButtonClickListener(MyFanOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (((Onboarding2015TradeActivity) fragment.getActivity()).tutorialQueue.acceptsEvent(5, fragment.nextButton)) {
            ((Onboarding2015TradeActivity) fragment.getActivity()).tutorialQueue.dispatchEvent(5, fragment.nextButton);
            fragment.onSaveSelection();
        }
    }
}
