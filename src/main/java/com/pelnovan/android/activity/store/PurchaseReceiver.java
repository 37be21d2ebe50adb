/*
 * Turns every broadcast it receives into the same call on its store screen, with no fragment and
 * no view. Nothing in the context or intent is read, so all broadcasts registered to it behave
 * alike.
 */
package com.pelnovan.android.activity.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnovan.android.fragment.SwipeRefreshFragment;

class PurchaseReceiver extends BroadcastReceiver {
    final StoreViewerActivity activity;

    PurchaseReceiver(StoreViewerActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads the stores through onViewClicked; the casts only type the null arguments.
        activity.onViewClicked((SwipeRefreshFragment) null, (View) null);
    }
}
