/*
 * Background task queued by ViewTradesActivity.removeCard that wraps a card id in a
 * PlayerInfoCommand and passes it with the activity to d.b.
 */
package com.pelnovan.android.activity.trades;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.cards.PlayerInfoCommand;

class ViewTradesPlayerInfoRunnable implements Runnable{
    final ViewTradesActivity activity;
    final String cardId;

    ViewTradesPlayerInfoRunnable(ViewTradesActivity viewTradesActivity, String id) {
        activity=viewTradesActivity;
        cardId=id;
    }

    @Override
    public void run() {
        PlayerInfoCommand p = new PlayerInfoCommand(cardId);
        d.b(activity, p);
    }
}
