/*
 * Runnable that, when run, builds a CardLockCommand from the stored card id and locked flag, with
 * true as its third argument, and hands it with the activity to
 * co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.cards.CardLockCommand;

class CardLockRunnable2 implements Runnable
{
    final ChecklistActivity activity;
    final String cardId;
    final boolean locked;

    CardLockRunnable2(final ChecklistActivity activity, final String cardId, final boolean locked)
    {
        this.activity = activity;
        this.cardId = cardId;
        this.locked = locked;
    }

    @Override
    public void run()
    {
        final CardLockCommand playerInfoCommand = new CardLockCommand(cardId, locked, true);
        co.touchlab.android.superbus.a.d.b(activity, playerInfoCommand);
    }
}
