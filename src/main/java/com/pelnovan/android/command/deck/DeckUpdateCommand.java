/*
 * Sends a changed contest deck to the server through UpdateDeckRequest and, on success, broadcasts
 * a deck update for the deck's contest id. It keeps no earlier copy of the deck, so nothing is
 * reset when the update fails.
 */
package com.pelnovan.android.command.deck;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.deck.UpdateDeckRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.util.BroadcastSender;

public class DeckUpdateCommand extends BasePelnovanCommand {

    ContestDeck deck;

    public DeckUpdateCommand() {

    }


    public DeckUpdateCommand(ContestDeck deck) {
        this.deck = deck;
    }

    @Override
    public String logSummary() {
        return "DeckUpdateCommand";
    }

    @Override
    public boolean same(Command command) {

        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new UpdateDeckRequest(context, deck).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // The contest id is read from the deck when success is reported, so deck must have been
        // set by the one-argument constructor.
        BroadcastSender.sendDeckBroadcast(deck.getContestId());
    }

}
