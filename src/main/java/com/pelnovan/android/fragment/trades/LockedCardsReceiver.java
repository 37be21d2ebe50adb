/*
 * Receives broadcasts for the trades page. When the intent has a LOCKED_CARD_PIDS extra, that
 * string is passed to updateCardSelection. Any other broadcast just calls fragment.notifyActivity.
 */
package com.pelnovan.android.fragment.trades;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockedCardsReceiver extends BroadcastReceiver {

    final ViewTradesPageFragment fragment;

    LockedCardsReceiver(ViewTradesPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("LOCKED_CARD_PIDS")) {
            String pids = intent.getStringExtra("LOCKED_CARD_PIDS");
            fragment.updateCardSelection(pids);
        } else {
            fragment.notifyActivity();
        }

    }

};
