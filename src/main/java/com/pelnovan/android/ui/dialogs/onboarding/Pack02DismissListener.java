/*
 * Final step of the Pack02 choice. When the last fade-out ends, it sets confirmed to false before
 * it dismisses the dialog, so a dismiss listener sees that value through isConfirmed().
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.animation.Animation;

class Pack02DismissListener implements Animation.AnimationListener {
    final Pack02ChoiceListener choice;

    Pack02DismissListener(final Pack02ChoiceListener choice) {
        this.choice = choice;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        choice.dialog.confirmed = false;
        choice.dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
