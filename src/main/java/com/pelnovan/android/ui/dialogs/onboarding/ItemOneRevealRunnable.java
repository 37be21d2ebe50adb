/*
 * Posted by Pack01RevealListener with a 200 ms delay, it passes the first item and the dialog's
 * activity to AnimationHelper.fadeIn.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.util.AnimationHelper;

class ItemOneRevealRunnable implements Runnable {
    final Pack01RevealListener reveal;

    ItemOneRevealRunnable(final Pack01RevealListener reveal) {
        this.reveal = reveal;
    }

    @Override
    public void run() {
        AnimationHelper.fadeIn(reveal.dialog.getActivity(), reveal.item1, true);
    }
}
