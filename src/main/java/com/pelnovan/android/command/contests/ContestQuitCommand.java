/*
 * Quits a contest. callCommand sends a QuitContestRequest for the stored id; after success, the
 * base success handling runs and a resign broadcast for that id follows. same() matches quits for
 * the same contest, so the bus can treat a repeat as the one already queued.
 */
package com.pelnovan.android.command.contests;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.network.contest.QuitContestRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class ContestQuitCommand extends BasePelnovanCommand {

    private String contestId;

    public ContestQuitCommand() {

    }

    public ContestQuitCommand(String contestId) {
        this.contestId = contestId;
    }

    @Override
    public String logSummary() {
        return ContestQuitCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command command) {
        // TextUtils.equals handles nulls, so two null ids count as equal.
        return command instanceof ContestQuitCommand
                && TextUtils.equals(((ContestQuitCommand) command).contestId, contestId);
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new QuitContestRequest(context, contestId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        super.onSuccess(context);
        // The resign broadcast goes out after the base handling, carrying the same id the request
        // used.
        BroadcastSender.sendContestResignBroadcast(contestId);
    }

}
