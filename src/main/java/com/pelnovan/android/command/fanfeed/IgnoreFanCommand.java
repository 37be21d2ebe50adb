/*
 * Adds a fan to the ignored list through AddIgnoredRequest. On success it sends an ignore-fan
 * broadcast, which does not carry the fan name.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.AddIgnoredRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class IgnoreFanCommand extends BasePelnovanCommand {

    /**
     * Set only by the one-argument constructor; the empty constructor leaves it null for the
     * request.
     */
    private String fanName;

    public IgnoreFanCommand() {

    }

    public IgnoreFanCommand(String fanName) {
        this.fanName = fanName;
    }

    @Override
    public String logSummary() {
        return "IgnoreFanCommand";
    }

    @Override
    public boolean same(Command command) {
        // False sends every ignore on its own, even repeats for the same fan.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new AddIgnoredRequest(context, fanName).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendIgnoreFanBroadcast();
    }

}
