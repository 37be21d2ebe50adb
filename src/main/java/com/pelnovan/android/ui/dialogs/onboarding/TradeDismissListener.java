/*
 * Closes the trade dialog when option one's circle fade-out ends; unlike option two, it gives the
 * host activity no callback.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

class TradeDismissListener implements Animation.AnimationListener {

    final TradeOptionOneClickListener parent;

    TradeDismissListener(TradeOptionOneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
