/*
 * Shows the fireworks dialog over a blurred capture of the activity, then sets its dismiss
 * listener so that closing the dialog starts the award task.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.ui.dialogs.onboarding.OnboardingFireworksFragment;
import com.pelnovan.android.util.ImageLoadHelper;

class ShowDialogRunnable implements Runnable {
    final DelayedBackPressRunnable outer;

    ShowDialogRunnable(DelayedBackPressRunnable outer1) {
        outer = outer1;
    }

    @Override
    public void run() {
        OnboardingFireworksFragment dialog = OnboardingFireworksFragment.newInstance();
        // The capture is taken before show, so the blur shows the screen without this dialog.
        dialog.setBlurBitmap(ImageLoadHelper.captureActivityBitmap(outer.callback.deck.getActivity()));
        dialog.show(outer.callback.deck.getActivity().getFragmentManager(), "Onboarding Screen");
        dialog.setDismissListener(new DialogDismissListener(this));
    }
}
