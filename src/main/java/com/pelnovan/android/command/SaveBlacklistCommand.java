/*
 * Queued command that downloads the blacklist through BlacklistLoader; callCommand declares only
 * PermanentException.
 */
package com.pelnovan.android.command;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;

import com.pelnovan.android.request.BlacklistLoader;

public class SaveBlacklistCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return SaveBlacklistCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command command) {
        // This never matches another command, so every queued download runs.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException {
        new BlacklistLoader(context).downloadBlacklist();
    }

}
