/*
 * Command that loads an article's comments through ArticleCommentsTask. On success it sends the
 * comments broadcast carrying the same article id that was given to the task.
 */
package com.pelnovan.android.command.news;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.article.ArticleCommentsTask;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class ArticleCommentsCommand extends BasePelnovanCommand {
    /**
     * Package-private and left null by the no-argument constructor. The same value is used for the
     * task and for the broadcast.
     */
    String articleId;

    public ArticleCommentsCommand() {
    }

    public ArticleCommentsCommand(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public String logSummary() {
        return ArticleCommentsCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command command) {
        // Returns false for every command, including another comments load for the same article.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ArticleCommentsTask(context, articleId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendCommentsBroadcast(articleId);
    }
}
