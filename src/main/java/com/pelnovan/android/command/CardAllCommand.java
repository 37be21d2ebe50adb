/*
 * Queued command that fetches all cards through CardAllRequest and, on success, sends the card-all
 * broadcast so listeners can reload.
 */
package com.pelnovan.android.command;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.util.BroadcastSender;

public class CardAllCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "CardsAllCommand";
    }

    @Override
    public boolean same(Command command) {
        // This never matches another command, so every queued instance runs its own request.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new CardAllRequest(context).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendCardAllBroadcast();
    }

}
