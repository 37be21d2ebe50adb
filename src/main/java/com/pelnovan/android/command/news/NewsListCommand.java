/*
 * Command with no state that loads the news list through a NewsListTask built from the context
 * alone, then sends the general news broadcast.
 */
package com.pelnovan.android.command.news;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.article.NewsListTask;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class NewsListCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "NewsListCommand";
    }

    @Override
    public boolean same(Command command) {
        // Returns false even against another NewsListCommand, so two list loads are never reported
        // as the same.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new NewsListTask(context).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendReportNewsBroadcast();
    }
}
