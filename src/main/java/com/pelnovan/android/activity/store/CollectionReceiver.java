package com.pelnovan.android.activity.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Receives the player and coin collections for the store screen and chooses whether to apply them
 * directly or to verify them first.
 */
class CollectionReceiver extends BroadcastReceiver {
    final StoreViewerActivity activity;

    CollectionReceiver(StoreViewerActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList players = (ArrayList) intent.getSerializableExtra("store_collection");
        ArrayList coins = (ArrayList) intent.getSerializableExtra("store_coin_collection");
        boolean shouldVerify = intent.getBooleanExtra("store_collection_verify", false);

        // Verifies first (onStoresLoaded) only when verification was not requested and the coins
        // view exists; otherwise, a missing view included, setStores applies them directly.
        if (!shouldVerify && activity.coinsContainer != null) {
            activity.onStoresLoaded(players, coins);
        } else {
            activity.setStores(players, coins);
        }
    }

}
