/*
 * Runs when the balloon's bounce-in ends and schedules Pack02Dialog's two items: item1 after 200
 * ms and item2 after 500 ms. Each is posted through its own view, so it runs on the UI thread.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;
import android.widget.TextView;

class Pack02RevealListener implements Animation.AnimationListener {
    final TextView item1;
    final TextView item2;
    final Pack02Dialog dialog;

    Pack02RevealListener(final Pack02Dialog dialog, final TextView item1, final TextView item2) {
        this.dialog = dialog;
        this.item1 = item1;
        this.item2 = item2;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        item1.postDelayed(new Pack02ItemOneRevealRunnable(this), 200);
        item2.postDelayed(new Pack02ItemTwoRevealRunnable(this), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
