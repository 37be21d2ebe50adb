/*
 * Run 500 ms after step four is entered: it lets the step accept other actions, sends a back press
 * to the activity, then schedules the fireworks dialog 500 ms later.
 */
package com.pelnovan.android.activity.onboarding;

class DelayedBackPressRunnable implements Runnable {
    final TutorialEndCallback callback;

    DelayedBackPressRunnable(TutorialEndCallback callback1) {
        callback = callback1;
    }

    @Override
    public void run() {
        callback.sequence.setAllowOther(true);
        callback.deck.getActivity().onBackPressed();
        callback.deck.handler.postDelayed(new ShowDialogRunnable(this), 500l);
    }
}
