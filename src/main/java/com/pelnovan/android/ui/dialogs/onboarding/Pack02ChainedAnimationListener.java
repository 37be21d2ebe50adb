/*
 * Second link in Pack02Dialog's intro chain: when the circle image's bounce-in ends, it runs
 * AnimationHelper.bounceIn on the balloon and passes endListener on to it. Pack02Dialog supplies a
 * Pack02RevealListener as that endListener.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

import com.pelnovan.android.util.AnimationHelper;

class Pack02ChainedAnimationListener implements Animation.AnimationListener {
    final Pack02Dialog dialog;
    final Animation.AnimationListener endListener;

    Pack02ChainedAnimationListener(final Pack02Dialog dialog, final Animation.AnimationListener endListener) {
        this.dialog = dialog;
        this.endListener = endListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        AnimationHelper.bounceIn(dialog.getActivity(), dialog.balloon, endListener);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
