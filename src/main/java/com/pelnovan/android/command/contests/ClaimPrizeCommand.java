/*
 * Queues a prize claim for one contest on the command bus. callCommand sends a ClaimPrizeRequest
 * for the stored contest id, and same() treats two claims for one contest as the same command. The
 * empty constructor leaves contestId null until a value is set.
 */
package com.pelnovan.android.command.contests;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.network.contest.ClaimPrizeRequest;
import com.pelnovan.android.command.BasePelnovanCommand;

public class ClaimPrizeCommand extends BasePelnovanCommand {

    private String contestId;

    public ClaimPrizeCommand() {

    }

    public ClaimPrizeCommand(String contestId) {
        this.contestId = contestId;
    }

    @Override
    public String logSummary() {
        return ClaimPrizeCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command command) {
        // TextUtils.equals treats two null ids as equal, so two claims built with the empty
        // constructor also match each other.
        return command instanceof ClaimPrizeCommand
                && TextUtils.equals(((ClaimPrizeCommand) command).contestId, contestId);
    }


    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ClaimPrizeRequest(context, contestId).execute();
    }


}
