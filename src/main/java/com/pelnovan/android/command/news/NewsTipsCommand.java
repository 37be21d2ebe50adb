/*
 * Command with no state: callCommand builds NewsTipsTask from the context only, and onSuccess
 * reuses the general news broadcast rather than a broadcast of its own.
 */
package com.pelnovan.android.command.news;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.article.NewsTipsTask;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

/**
 * Runs the news tips task and tells the news lists, as the news list command does.
 */
public class NewsTipsCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "NewsTipsCommand";
    }

    @Override
    public boolean same(Command command) {
        // No command, not even another tips command, is reported as the same one.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {

        new NewsTipsTask(context).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendReportNewsBroadcast();
    }
}
