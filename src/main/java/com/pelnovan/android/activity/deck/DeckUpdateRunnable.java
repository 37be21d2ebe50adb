/*
 * When run, wraps the adapter's current deck model in a DeckUpdateCommand and passes it with the
 * activity to the superbus call.
 */
package com.pelnovan.android.activity.deck;

import com.pelnovan.android.command.deck.DeckUpdateCommand;

class DeckUpdateRunnable implements Runnable {
    final DeckActivity activity;

    DeckUpdateRunnable(DeckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeckUpdateCommand command = new DeckUpdateCommand(activity.adapter.getDeckModel());
        co.touchlab.android.superbus.a.d.b(activity, command);
    }
}
