/*
 * Ignores the intent's contents and has the owning detail fragment reload its player on every
 * broadcast received.
 */
package com.pelnovan.android.fragment.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final CardDetailFragment2 owner;

    RefreshReceiver(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadPlayer();
    }
}
