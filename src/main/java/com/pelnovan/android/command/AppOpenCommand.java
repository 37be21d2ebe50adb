/*
 * Queued command that reports an app open to the server by executing DeviceOpenAppRequest.
 */
package com.pelnovan.android.command;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.DeviceOpenAppRequest;

public class AppOpenCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "AppOpenCommand";
    }

    @Override
    public boolean same(Command command) {
        // This returns true for any other AppOpenCommand, so all instances of this command match
        // one another, unlike the other commands here.
        return command instanceof AppOpenCommand;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new DeviceOpenAppRequest(context).execute();
    }

}
