/*
 * Tells the server that an award was opened by running AwardOpenRequest with the stored award id.
 * Unlike the check command, it defines no success handling of its own.
 */
package com.pelnovan.android.command.awards;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.request.award.AwardOpenRequest;

public class AwardOpenedCommand extends BasePelnovanCommand {

    public AwardOpenedCommand() {

    }

    public AwardOpenedCommand(String awardId) {
        this.awardId = awardId;
    }

    /**
     * Null after the no-argument constructor; TextUtils.equals in same() then matches another
     * command whose id is also null.
     */
    String awardId;

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        (new AwardOpenRequest(context, awardId)).execute();
    }

    @Override
    public String logSummary() {
        return "AwardOpenedCommand";
    }

    @Override
    public boolean same(Command other) {
        // Matches only an AwardOpenedCommand for the same award, so opening a second award while
        // the first waits is still sent.
        return other instanceof AwardOpenedCommand
                && TextUtils.equals(((AwardOpenedCommand) other).awardId, awardId);
    }
}
