/*
 * Receives lock broadcasts and shows or hides the owner's front and back overlays, depending on
 * whether the owner's player id appears in the LOCKED_CARD_PIDS string. Unowned cards and intents
 * without that extra are ignored.
 */
package com.pelnovan.android.fragment.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class LockedCardReceiver extends BroadcastReceiver {
    final CardDetailFragment2 owner;

    LockedCardReceiver(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.isOwned() && intent.hasExtra("LOCKED_CARD_PIDS")) {
            String lockedCards = intent.getStringExtra("LOCKED_CARD_PIDS");
            // This is a substring test on one string, so an id contained inside a longer id also
            // counts as a match.
            if (lockedCards.contains(owner.getPlayerId())) {
                owner.frontOverlay.setVisibility(View.VISIBLE);
                owner.backOverlay.setVisibility(View.VISIBLE);
            } else {
                owner.frontOverlay.setVisibility(View.INVISIBLE);
                owner.backOverlay.setVisibility(View.INVISIBLE);
            }
        }
    }
}
