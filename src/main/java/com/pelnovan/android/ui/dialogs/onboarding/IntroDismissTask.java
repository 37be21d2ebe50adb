/*
 * Delayed step that closes the intro dialog and then tells the host onboarding activity to finish
 * onboarding.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.activity.onboarding.Onboarding2015Activity;
import com.pelnovan.android.util.Logger;

class IntroDismissTask implements Runnable {

    final IntroAnimationListener listener;

    IntroDismissTask(IntroAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.log("Intro", "Handler - Dismissing");
        // Allowing state loss lets the dismissal go through even if the host has already saved its
        // instance state.
        listener.dialog.dismissAllowingStateLoss();
        Onboarding2015Activity activity = (Onboarding2015Activity) listener.dialog.getActivity();
        // getActivity() returns null once the fragment is detached from its host, and then no
        // activity is told.
        if (activity != null) {
            activity.finishOnboarding(true, false);
        }
    }
}
