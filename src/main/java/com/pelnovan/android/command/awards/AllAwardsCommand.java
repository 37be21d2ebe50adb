/*
 * Requests the full award list through AwardListRequest, and onSuccess then sends the awards
 * broadcast so listeners can pick up the new list.
 */
package com.pelnovan.android.command.awards;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.request.award.AwardListRequest;
import com.pelnovan.android.util.BroadcastSender;

public class AllAwardsCommand extends BasePelnovanCommand {

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        (new AwardListRequest(context)).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendAwardsBroadcast();
    }

    @Override
    public String logSummary() {
        return "AllAwardsCommand";
    }

    @Override
    public boolean same(Command other) {
        // Any other AllAwardsCommand counts as the same, because the command has no fields that
        // could tell two instances apart.
        return other instanceof AllAwardsCommand;
    }
}
