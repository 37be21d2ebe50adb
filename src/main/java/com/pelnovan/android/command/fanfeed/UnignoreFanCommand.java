/*
 * Command that runs a RemoveIgnoredRequest for one fan name and, once that work succeeds, sends
 * the unignore broadcast so that listeners can refresh.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.RemoveIgnoredRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class UnignoreFanCommand extends BasePelnovanCommand {

    /**
     * Set only by the one-argument constructor. The no-argument constructor leaves it null, and it
     * is passed to the request unchanged.
     */
    private String fanName;

    public UnignoreFanCommand() {
    }

    public UnignoreFanCommand(String fanName) {
        this.fanName = fanName;
    }

    @Override
    public String logSummary() {
        return "UnignoreFanCommand";
    }

    @Override
    public boolean same(Command command) {
        // Returns false for every command, including another unignore for the same fan, so none is
        // reported as a match.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new RemoveIgnoredRequest(context, fanName).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendUnignoreFanBroadcast();
    }
}
