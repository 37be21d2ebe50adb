/*
 * Background task for BuildTradeActivity that builds a CardLockCommand for one card, with the
 * requested lock state and true as the third argument, and passes it with the activity to d.b.
 */
package com.pelnovan.android.activity.trades;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.cards.CardLockCommand;

class BuildTradeCardLockRunnable implements Runnable {
    final BuildTradeActivity activity;
    final String cardId;
    final boolean locked;

    BuildTradeCardLockRunnable(BuildTradeActivity buildTradeActivity, String id, boolean lock) {
        activity = buildTradeActivity;
        cardId=id;
        locked=lock;
    }

    @Override
    public void run() {
        final CardLockCommand cardLockCommand = new CardLockCommand(cardId, locked, true);
        d.b(activity, cardLockCommand);
    }
}
