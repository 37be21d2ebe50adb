/*
 * Hides the balloon once option two's bounce-out finishes, so it is not drawn again in its
 * un-animated state after the animation ends.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;

class TradeHideListenerTwo implements Animation.AnimationListener {

    final TradeOptionTwoClickListener parent;

    TradeHideListenerTwo(TradeOptionTwoClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.dialog.balloon.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
