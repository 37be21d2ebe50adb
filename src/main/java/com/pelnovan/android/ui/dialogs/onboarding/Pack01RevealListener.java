/*
 * Runs when the balloon's bounce-in ends and schedules the four Pack01 items to appear one after
 * another. Each reveal runnable is posted through its own item's view, and each one gets this
 * listener to reach the dialog and the items.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;
import android.widget.TextView;

class Pack01RevealListener implements Animation.AnimationListener {
    final Pack01Dialog dialog;
    final TextView item1;
    final TextView item2;
    final TextView item3;
    final TextView item4;

    Pack01RevealListener(final Pack01Dialog dialog, final TextView item1, final TextView item2, final TextView item3, final TextView item4) {
        this.dialog = dialog;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Timeline after the balloon lands: item1 at 200 ms, item2 at 500 ms, and items 3 and 4
        // together at 1000 ms. View.postDelayed runs each of them on the UI thread.
        item1.postDelayed(new ItemOneRevealRunnable(this), 200);
        item2.postDelayed(new ItemTwoRevealRunnable(this), 500);
        item3.postDelayed(new ItemThreeRevealRunnable(this), 1000);
        item4.postDelayed(new ItemFourRevealRunnable(this), 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
