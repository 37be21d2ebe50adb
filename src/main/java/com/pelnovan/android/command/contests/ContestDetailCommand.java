/*
 * Loads one contest's details from the server with ContestDetailsRequest. Once that succeeds, it
 * sends a contest detail broadcast carrying the same contest id, so screens for that contest can
 * refresh.
 */
package com.pelnovan.android.command.contests;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.network.contest.ContestDetailsRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class ContestDetailCommand extends BasePelnovanCommand {

    private String contestId;

    @Override
    public String logSummary() {
        return "ContestDetailCommand";
    }

    public ContestDetailCommand() {

    }

    public ContestDetailCommand(String contestId) {
        this.contestId = contestId;
    }

    @Override
    public boolean same(Command command) {
        // False keeps every detail load separate on the bus, so two loads of one contest both run.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ContestDetailsRequest(context, contestId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // Runs only after callCommand returned without an exception; this class adds no broadcast
        // for failures.
        BroadcastSender.sendContestDetailBroadcast(contestId);
    }

}
