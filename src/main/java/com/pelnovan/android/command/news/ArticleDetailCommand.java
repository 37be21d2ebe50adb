/*
 * Command that fetches one article's details with ArticleDetailsTask and, on success, sends the
 * news detail broadcast, which carries no article id.
 */
package com.pelnovan.android.command.news;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.article.ArticleDetailsTask;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class ArticleDetailCommand extends BasePelnovanCommand {
    /**
     * Null when built with the no-argument constructor. It is used only for the task, not for the
     * broadcast.
     */
    private String articleId;

    public ArticleDetailCommand(String articleId) {
        this.articleId = articleId;
    }

    public ArticleDetailCommand() {
    }

    @Override
    public String logSummary() {
        return ArticleDetailCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command command) {
        // Returns false for every command, so two detail loads for the same article are not
        // reported as the same.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ArticleDetailsTask(context, articleId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendReportNewsDetailBroadcast();
    }

}
