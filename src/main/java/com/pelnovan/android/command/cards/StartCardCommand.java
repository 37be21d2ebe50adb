/*
 * Sends the player ids and plays remaining to the server with StartCardsRequest, and onSuccess
 * then broadcasts newStarterId and newSitterId.
 */
package com.pelnovan.android.command.cards;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.network.card.StartCardsRequest;
import com.pelnovan.android.util.BroadcastSender;

import java.util.ArrayList;

public class StartCardCommand extends BasePelnovanCommand {

    public StartCardCommand() {
    }

    public StartCardCommand(ArrayList<String> playerIds, int playsRemaining, String newStarterId,
                            String newSitterId) {
        this.playerIds = playerIds;
        this.playsRemaining = playsRemaining;
        this.newStarterId = newStarterId;
        this.newSitterId = newSitterId;
    }

    /**
     * Only playerIds and playsRemaining go into the request; newStarterId and newSitterId are kept
     * just for the success broadcast.
     */
    private ArrayList<String> playerIds;
    private int playsRemaining;
    private String newStarterId;
    private String newSitterId;
    
    @Override
    public String logSummary() {
        return "StartCardCommand";
    }

    @Override
    public boolean same(Command other) {
        // Never matches, so each instance is handled separately, even one with the same players
        // and count.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        (new StartCardsRequest(context, playerIds, playsRemaining)).execute();

    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendCardPlayedBroadcast(newStarterId, newSitterId);
    }
}
