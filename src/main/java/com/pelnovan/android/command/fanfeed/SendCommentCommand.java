/*
 * Posts a comment, choosing the server call by commentType. Trade comments, news article comments,
 * contest comments and all other types each go through their own request. On success it sends a
 * contest comment broadcast whatever the type. For the news article type it also calls
 * AnalyticsTracker.trackNewsComment.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.AddCommentRequest;
import com.pelnovan.android.request.CommentRequest;
import com.pelnovan.android.article.CommentAddTask;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.database.Comment.CommentType;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BroadcastSender;

public class SendCommentCommand extends BasePelnovanCommand {

    private String commentText;

    private String relatedId;

    private String commentType;

    /**
     * Used only for contest comments; the three-argument constructor sets it to an empty string.
     */
    private String contest_id;

    public SendCommentCommand() {

    }

    public SendCommentCommand(String relatedId, String commentText, String commentType) {
        // Delegates with an empty contest id, which only the CONTEST branch of callCommand reads.
        this(relatedId, commentText, commentType, "");
    }

    public SendCommentCommand(String relatedId, String commentText, String commentType,
                              String contest_id) {
        this.commentText = commentText;
        this.relatedId = relatedId;
        this.commentType = commentType;
        this.contest_id = contest_id;
    }

    @Override
    public String logSummary() {
        return "SendCommentCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        // commentType is compared with each CommentType's getType() string, so it must not be
        // null. A type that matches none of the three falls to the general AddCommentRequest,
        // which gets only the text and not relatedId.
        if (commentType.equals(CommentType.TRADE.getType())) {
            // Fully qualified because this trade AddCommentRequest shares its simple name with the
            // imported one.
            new com.pelnovan.android.network.trade.AddCommentRequest(context, commentText, relatedId)
                    .execute();
        } else if (commentType.equals(CommentType.NEWS_ARTICLE.getType())) {
            new CommentAddTask(context, commentText, relatedId).execute();
        } else if (commentType.equals(CommentType.CONTEST.getType())) {
            // Reuses CommentRequest with the extra flag and comment text that the fetch in
            // ContestCommentCommand leaves out; friendsOnly is false and the contest id comes from
            // contest_id.
            new CommentRequest(context, false, contest_id, true, commentText,
                    CommentType.CONTEST).execute();
        } else {
            new AddCommentRequest(context, commentText).execute();
        }
    }

    @Override
    public void onSuccess(Context context) {

        com.flurry.a.a_2.a("Commented");

        // Sent for every comment type, not only for contest comments.
        BroadcastSender.sendContestCommentBroadcast();

        if (commentType.equals(CommentType.TRADE.getType())) {

        } else if (commentType.equals(CommentType.NEWS_ARTICLE.getType())) {

            // Only news article comments reach AnalyticsTracker from this method.
            AnalyticsTracker.trackNewsComment();
        }

        else if (commentType.equals(CommentType.CONTEST.getType())) {
        }
    }


}
