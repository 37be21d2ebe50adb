/*
 * Animation listener on PlayDialog's balloon bounce. It holds each of the four items together with
 * the animation PlayDialog loaded for it. When the bounce ends, it posts one reveal runnable per
 * item through that item's view, and it passes itself to each runnable so the runnable can read
 * the items and their animations.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;
import android.widget.TextView;

class PlayRevealListener implements Animation.AnimationListener {
    final PlayDialog dialog;
    final TextView item1;
    final Animation itemOneAnimation;
    final TextView item2;
    final Animation itemTwoAnimation;
    final TextView item3;
    final Animation itemThreeAnimation;
    final TextView item4;
    final Animation itemFourAnimation;

    PlayRevealListener(final PlayDialog dialog, final TextView item1, final Animation itemOneAnimation, final TextView item2, final Animation itemTwoAnimation, final TextView item3, final Animation itemThreeAnimation, final TextView item4, final Animation itemFourAnimation) {
        this.dialog = dialog;
        this.item1 = item1;
        this.itemOneAnimation = itemOneAnimation;
        this.item2 = item2;
        this.itemTwoAnimation = itemTwoAnimation;
        this.item3 = item3;
        this.itemThreeAnimation = itemThreeAnimation;
        this.item4 = item4;
        this.itemFourAnimation = itemFourAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Same stagger as the other onboarding dialogs: 200 ms, then 500 ms, then items 3 and 4
        // together at 1000 ms after the balloon's bounce ends.
        item1.postDelayed(new FirstViewReveal(this), 200);
        item2.postDelayed(new SecondViewReveal(this), 500);
        item3.postDelayed(new ThirdViewReveal(this), 1000);
        item4.postDelayed(new FourthViewReveal(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
