/*
 * Fetches bulletins with BulletinRequest, and onSuccess then sends the bulletin broadcast.
 */
package com.pelnovan.android.command.bulletin;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.request.bulletin.BulletinRequest;
import com.pelnovan.android.util.BroadcastSender;

public class BulletinCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        // Built from the simple class name, so the summary follows the class if it is renamed.
        return BulletinCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command other) {
        // Never matches any command, not even another BulletinCommand, so each instance is handled
        // on its own.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new BulletinRequest(context).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendBulletinBroadcast();
    }
}
