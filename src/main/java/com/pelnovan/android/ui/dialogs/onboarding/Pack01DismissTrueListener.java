/*
 * End-of-animation step for the second Pack01 choice. It sets confirmed to true before it calls
 * dismiss(), so a dismiss listener can already read the answer through isConfirmed().
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

class Pack01DismissTrueListener implements Animation.AnimationListener {
    final Pack01ChoiceTwoListener choice;

    Pack01DismissTrueListener(final Pack01ChoiceTwoListener choice) {
        this.choice = choice;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        choice.dialog.confirmed = true;
        choice.dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
