/*
 * Command that reports an article as viewed through ArticleViewedTask, then sends the general news
 * broadcast that the like and list commands also use.
 */
package com.pelnovan.android.command.news;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.article.ArticleViewedTask;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class ArticleViewedCommand extends BasePelnovanCommand {
    /**
     * Package-private. Left null by the no-argument constructor and passed to the task unchanged.
     */
    String articleId;

    public ArticleViewedCommand(String articleId) {
        this.articleId = articleId;
    }

    public ArticleViewedCommand() {
    }

    @Override
    public String logSummary() {
        return "ArticleViewedCommand";
    }

    @Override
    public boolean same(Command command) {
        // Each view command stands alone: it reports no match with any other command, even one for
        // the same article.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ArticleViewedTask(context, articleId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendReportNewsBroadcast();
    }
}
