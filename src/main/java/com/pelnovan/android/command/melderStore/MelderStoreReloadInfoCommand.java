/*
 * Command that runs a RequiredCardsRequest for an optional player id and, after it succeeds, sends
 * the melder store meld info broadcast.
 */
package com.pelnovan.android.command.melderStore;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.api.meld.RequiredCardsRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class MelderStoreReloadInfoCommand extends BasePelnovanCommand {

    /**
     * Starts as null and is replaced only by the one-argument constructor. The value, null or not,
     * goes to the request as it is.
     */
    private String playerId = null;

    public MelderStoreReloadInfoCommand() {
    }

    public MelderStoreReloadInfoCommand(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public String logSummary() {
        return "ContestDetailCommand";
    }

    @Override
    public boolean same(Command command) {
        // No other command is reported as the same, even one built for the same player id.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        RequiredCardsRequest task = new RequiredCardsRequest(context, playerId);
        task.execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendMelderStoreMeldInfoBroadcast();
    }
}
