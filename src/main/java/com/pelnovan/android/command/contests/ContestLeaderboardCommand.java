/*
 * Fetches the leaderboard of one contest with ContestLeaderboardRequest. On success it runs the
 * base success handling and then sends a leaderboard broadcast for that contest id. same() always
 * returns false, so each queued fetch runs.
 */
package com.pelnovan.android.command.contests;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.network.contest.ContestLeaderboardRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class ContestLeaderboardCommand extends BasePelnovanCommand {

    private String contestId;

    public ContestLeaderboardCommand() {

    }

    public ContestLeaderboardCommand(String contestId) {
        this.contestId = contestId;
    }

    @Override
    public String logSummary() {
        return "ContestLeaderboardCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ContestLeaderboardRequest(context, contestId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // The base onSuccess runs before the broadcast, so its work is finished by the time
        // listeners are told.
        super.onSuccess(context);
        BroadcastSender.sendContestLeaderboardBroadcast(contestId);
    }

}
