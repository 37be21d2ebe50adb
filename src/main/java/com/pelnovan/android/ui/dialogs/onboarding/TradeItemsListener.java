/*
 * Holds the four trade items and their reveal animations. When the balloon's bounce-in ends, it
 * posts one reveal task per item on that item's view.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;
import android.widget.TextView;

class TradeItemsListener implements Animation.AnimationListener {

    /**
     * The ItemReveal tasks read these fields, each item paired with the animation of the same
     * number.
     */
    final TextView item1;
    final TextView item2;
    final TextView item3;
    final TextView item4;

    final Animation anim1;
    final Animation anim2;
    final Animation anim3;
    final Animation anim4;

    final TradeIntroDialog dialog;

    TradeItemsListener(TradeIntroDialog dialog, TextView item1, Animation anim1, TextView item2, Animation anim2, TextView item3, Animation anim3, TextView item4, Animation anim4) {
        this.dialog = dialog;
        this.item1 = item1;
        this.anim1 = anim1;
        this.item2 = item2;
        this.anim2 = anim2;
        this.item3 = item3;
        this.anim3 = anim3;
        this.item4 = item4;
        this.anim4 = anim4;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Delays count from the end of the balloon's animation: item1 at 200 ms, item2 at 500 ms,
        // and items 3 and 4 together at 1000 ms.
        item1.postDelayed(new ItemRevealOneTask(this), 200);
        item2.postDelayed(new ItemRevealTwoTask(this), 500);
        item3.postDelayed(new ItemRevealThreeTask(this), 1000);
        item4.postDelayed(new ItemRevealFourTask(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
