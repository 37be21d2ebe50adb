/*
 * Command that records a like on an article through ArticleLikeTask. Afterwards it sends the
 * general news broadcast, the same one that the viewed and list commands send.
 */
package com.pelnovan.android.command.news;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.article.ArticleLikeTask;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class ArticleLikedCommand extends BasePelnovanCommand {
    /**
     * Package-private id given to the like task. The no-argument constructor leaves it null.
     */
    String articleId;

    public ArticleLikedCommand(String articleId) {
        this.articleId = articleId;
    }

    public ArticleLikedCommand() {
    }

    @Override
    public String logSummary() {
        return "ArticleLikedCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new ArticleLikeTask(context, articleId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // Sends no article id, so listeners get the same signal as for a viewed article or a
        // refreshed list.
        BroadcastSender.sendReportNewsBroadcast();
    }
}
