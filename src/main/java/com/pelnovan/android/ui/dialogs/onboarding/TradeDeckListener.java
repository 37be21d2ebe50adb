/*
 * Runs when option two's circle fade-out ends: it cancels the trade dialog and tells the host deck
 * activity that the deck step is done.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

import com.pelnovan.android.activity.onboarding.Onboarding2015DeckActivity;

class TradeDeckListener implements Animation.AnimationListener {

    final TradeOptionTwoClickListener parent;

    TradeDeckListener(TradeOptionTwoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.dialog.getDialog().cancel();

        // This cast needs the host to be an Onboarding2015DeckActivity, and getActivity() is null
        // once the fragment is detached.
        Onboarding2015DeckActivity activity = (Onboarding2015DeckActivity) parent.dialog.getActivity();
        if (activity != null) {
            activity.onDeckDone(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
