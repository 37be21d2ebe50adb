/*
 * When run, builds a ContestCardsInPlayCommand from the adapter's deck model as it is at that
 * moment and the card list captured at construction, then passes the command with the activity to
 * the superbus call.
 */
package com.pelnovan.android.activity.deck;

import com.pelnovan.android.command.contests.ContestCardsInPlayCommand;

import java.util.ArrayList;

class ContestCardsInPlayRunnable implements Runnable {
    final DeckActivity activity;
    final ArrayList cardsInPlay;

    ContestCardsInPlayRunnable(DeckActivity activity, ArrayList cardsInPlay) {
        this.activity = activity;
        this.cardsInPlay = cardsInPlay;
    }

    @Override
    public void run() {
        ContestCardsInPlayCommand command = new ContestCardsInPlayCommand(activity.adapter.getDeckModel(), cardsInPlay);
        co.touchlab.android.superbus.a.d.b(activity, command);
    }
}
