/*
 * Finishes the given activity; TradeLaunchListener posts it one second after starting the trade
 * screen, so the deck activity closes after that launch.
 */
package com.pelnovan.android.activity.onboarding;

import android.app.Activity;

class FinishActivityRunnable implements Runnable {
    final TradeLaunchListener tradeListener;
    final Activity activity;

    FinishActivityRunnable(TradeLaunchListener tradeListener1, Activity activity1) {
        tradeListener = tradeListener1;
        activity = activity1;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
