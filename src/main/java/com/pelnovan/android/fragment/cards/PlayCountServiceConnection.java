/*
 * Connects the fragment to the card-plays service. On connection it keeps the CardPlayBinder,
 * shows the remaining plays, registers for play-count update broadcasts, refreshes the plays and
 * marks the starting cards ready. It then restores the lineup if a restore is pending.
 */
package com.pelnovan.android.fragment.cards;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.CardPlayBinder;

class PlayCountServiceConnection implements ServiceConnection {
    PlayModeFragment fragment;

    PlayCountServiceConnection(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to CardPlayBinder, so the service must return one.
        fragment.startingCards = (CardPlayBinder) service;
        fragment.playsRemainingText.setText(Integer.toString(fragment.startingCards
                .getRemainingCards()));

        // register for remaining card plays update broadcast
        BroadcastHelper.registerReceiver(fragment.getActivity(),
                fragment.playsRemainingReceiver,
                "CARD_PLAYS_UPDATED_BROADCAST"
        );

        fragment.startingCards.refreshPlays();
        // restoreStartingCards runs after the binder and this flag are both set.
        fragment.startingCardsReady = true;

        if (fragment.restoring) {
            fragment.restoreStartingCards();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the binder is cleared. The receiver registration and startingCardsReady stay as
        // they were.
        fragment.startingCards = null;
    }
}
