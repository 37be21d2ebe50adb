/*
 * Sends a contest deck's cards in play to the server and resets the deck if that fails for good.
 * The caller passes the deck along with a list of cards in play. On success, a deck broadcast for
 * the deck's contest tells listeners to reload. On a permanent error, the deck's cards in play are
 * set back to the list given at construction.
 */
package com.pelnovan.android.command.contests;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.network.contest.CardsInPlayRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.util.BroadcastSender;

import java.util.ArrayList;

public class ContestCardsInPlayCommand extends BasePelnovanCommand {

    private ContestDeck deck;

    /**
     * Kept only so onPermanentError can restore the deck; it is never sent to the server.
     */
    private ArrayList<String> originalCardsInPlay;


    @Override
    public String logSummary() {
        return "ContestCardsInPlayCommand";
    }

    public ContestCardsInPlayCommand() {

    }

    public ContestCardsInPlayCommand(ContestDeck deck, ArrayList<String> originalCardsInPlay) {
        this.deck = deck;
        this.originalCardsInPlay = originalCardsInPlay;
    }

    @Override
    public boolean same(Command command) {
        // Returning false means the bus never merges this command with a queued one, so each
        // change is sent on its own.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new CardsInPlayRequest(context, deck).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendDeckBroadcast(deck.getContestId());
    }

    @Override
    public void onPermanentError(Context context, PermanentException e) {
        super.onPermanentError(context, e);
        // Runs after the base error handling, so the deck is reset only once that handling has
        // finished.
        deck.setCardsInPlay(originalCardsInPlay);
    }
}
