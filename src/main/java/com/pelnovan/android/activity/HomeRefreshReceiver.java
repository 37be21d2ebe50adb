/*
 * Broadcast receiver that ignores the context and intent it receives and calls notifyListeners on
 * the home activity for every broadcast it gets.
 */
package com.pelnovan.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeRefreshReceiver extends BroadcastReceiver {
    final HomeActivity homeActivity;

    HomeRefreshReceiver(final HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        homeActivity.notifyListeners();
    }
}
