/*
 * Restarts the store screen's card loader on every broadcast it receives. The intent's contents
 * are never read.
 */
package com.pelnovan.android.activity.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final StoreViewerActivity activity;

    RefreshReceiver(StoreViewerActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.restartCardLoader();
    }
}
