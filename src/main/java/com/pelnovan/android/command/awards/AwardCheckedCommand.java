/*
 * Records that one award was checked by running AwardCheckRequest with the stored award id. On
 * success it first sends the awards-update broadcast. It then builds a new ShowFanProfileCommand
 * for the session's fan name and passes it, with the context, to a further call.
 */
package com.pelnovan.android.command.awards;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.request.award.AwardCheckRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;

public class AwardCheckedCommand extends BasePelnovanCommand {

    public AwardCheckedCommand() {

    }

    public AwardCheckedCommand(String awardId) {
        this.awardId = awardId;
    }

    /**
     * Null when the command is built with the no-argument constructor; otherwise it is the id
     * given to the one-argument constructor.
     */
    String awardId;

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        (new AwardCheckRequest(context, awardId)).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendAwardsUpdateBroadcast();
        // The award and the coins it grants are read back with the fan's profile.
        co.touchlab.android.superbus.a.d.b(context, new ShowFanProfileCommand(UserSession.getInstance().getFanName(), false, true));
    }

    @Override
    public String logSummary() {
        return "AwardCheckedCommand";
    }

    @Override
    public boolean same(Command other) {
        // Two checks match only when both are AwardCheckedCommand with equal award ids, so checks
        // of different awards stay separate.
        if (other instanceof AwardCheckedCommand
                && ((AwardCheckedCommand) other).getAwardId().equals(awardId)) {
            return true;
        }
        return false;
    }

    public String getAwardId() {
        return awardId;
    }
}
