/*
 * One-shot layout listener that, after the splash image's first layout, fixes its layout params to
 * its measured width and height in pixels, so later layouts keep that size.
 */
package com.pelnovan.android.activity;

import android.view.ViewTreeObserver;

import com.pelnovan.android.util.ImageLoadHelper;

class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WelcomeActivity activity;

    SplashLayoutListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first, so it runs only once.
        ImageLoadHelper.removeLayoutListener(activity.splashScreen, this);
        activity.splashScreen.getLayoutParams().width = activity.splashScreen.getWidth();
        activity.splashScreen.getLayoutParams().height = activity.splashScreen.getHeight();
    }
}
