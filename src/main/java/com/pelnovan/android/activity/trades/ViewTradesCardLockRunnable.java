/*
 * Background task for ViewTradesActivity.setCardSelected that builds a CardLockCommand for one
 * card with the given lock state and true as third argument, and passes it with the activity to
 * d.b.
 */
package com.pelnovan.android.activity.trades;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.cards.CardLockCommand;

class ViewTradesCardLockRunnable implements Runnable {
    final ViewTradesActivity activity;
    final String cardId;
    final boolean locked;

    ViewTradesCardLockRunnable(ViewTradesActivity viewTradesActivity, String id, boolean lock) {
        activity = viewTradesActivity;
        cardId=id;
        locked=lock;
    }

    @Override
    public void run() {
        final CardLockCommand cardLockCommand = new CardLockCommand(cardId, locked, true);
        d.b(activity, cardLockCommand);
    }
}
