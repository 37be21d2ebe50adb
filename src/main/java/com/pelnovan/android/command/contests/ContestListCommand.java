/*
 * Reloads the contest list from the server, then sends a contest list broadcast tagged with a
 * contest period.
 */
package com.pelnovan.android.command.contests;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.network.contest.ContestListRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.util.BroadcastSender;

public class ContestListCommand extends BasePelnovanCommand {


    /**
     * Package-private field, used only to tag the broadcast. The request is built without it, so
     * every period sends the same request.
     */
    ContestPeriod contestPeriod;

    @Override
    public String logSummary() {
        return "ContestListCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    /**
     * The empty constructor leaves contestPeriod null, and the null then goes into the broadcast
     * unchanged.
     */
    public ContestListCommand() {

    }

    public ContestListCommand(ContestPeriod period) {
        contestPeriod = period;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ContestListRequest(context).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendContestListBroadcast(contestPeriod);
    }

}
