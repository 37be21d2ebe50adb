package com.pelnovan.android.activity;

/**
 * Fades the home splash view out over 300 ms.
 */
class HeaderFadeOutTask implements Runnable {
    final HomeActivity activity;

    HeaderFadeOutTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The splash view may already be gone.
        if (activity.splashView != null) {

            // fade the splash view out; the listener removes it afterwards
            activity.splashView.animate().alpha(0f).setDuration(300).setListener(new HeaderFadeEndListener(this));
        }
    }
}
