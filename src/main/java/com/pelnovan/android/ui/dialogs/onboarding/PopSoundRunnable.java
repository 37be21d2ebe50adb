/*
 * Posted by OnboardingDialog.show() 1250 ms after the dialog is shown, it plays the
 * message_bubble_pop.wav asset through the SoundPlayer singleton.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.util.SoundPlayer;

class PopSoundRunnable implements Runnable {
    final OnboardingDialog dialog;

    PopSoundRunnable(final OnboardingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        SoundPlayer.getInstance().playAsset("message_bubble_pop.wav");
    }
}
