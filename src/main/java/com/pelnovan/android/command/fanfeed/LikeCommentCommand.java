/*
 * Likes one comment, by id, through LikeCommentRequest. It overrides no success or error hook, so
 * it sends no broadcast of its own.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.LikeCommentRequest;
import com.pelnovan.android.command.BasePelnovanCommand;

public class LikeCommentCommand extends BasePelnovanCommand {

    private String commentId;

    public LikeCommentCommand() {

    }

    public LikeCommentCommand(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public String logSummary() {
        return "SendCommentCommand";
    }

    @Override
    public boolean same(Command command) {
        // False sends each like on its own, even two likes of the same comment.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new LikeCommentRequest(context, commentId).execute();
    }

}
