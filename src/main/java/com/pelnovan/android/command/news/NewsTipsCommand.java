package com.pelnovan.android.command.news;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.article.NewsTipsTask;
import com.pelnovan.android.command.BasePelnovanCommand;

/**
 * Runs the news tips task; onSuccess is not overridden here, so this class sends no broadcast of
 * its own.
 */
public class NewsTipsCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "NewsTipsCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {

        new NewsTipsTask(context).execute();
    }
}
