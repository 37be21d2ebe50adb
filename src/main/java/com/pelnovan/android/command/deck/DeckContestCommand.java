/*
 * Loads the deck for one contest with LoadContestDeckRequest. It then sends a deck broadcast for
 * that contest id so deck screens can reload.
 */
package com.pelnovan.android.command.deck;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.deck.LoadContestDeckRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class DeckContestCommand extends BasePelnovanCommand {

    /**
     * Package-private field; the same id drives both the request and the broadcast.
     */
    String contestId;

    public DeckContestCommand() {

    }

    public DeckContestCommand(String contestId) {
        this.contestId = contestId;
    }

    @Override
    public String logSummary() {
        return "DeckContestCommand";
    }

    @Override
    public boolean same(Command command) {

        // False keeps each load separate on the bus, so repeated loads of one deck all run.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new LoadContestDeckRequest(context, contestId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendDeckBroadcast(contestId);
    }

}
