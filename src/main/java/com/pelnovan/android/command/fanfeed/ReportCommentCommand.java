/*
 * Flags one comment, by id, through FlagCommentRequest. It has no success or error hook, so no
 * broadcast follows.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.FlagCommentRequest;
import com.pelnovan.android.command.BasePelnovanCommand;

public class ReportCommentCommand extends BasePelnovanCommand {

    private String commentId;

    public ReportCommentCommand() {

    }

    public ReportCommentCommand(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public String logSummary() {
        return "SendCommentCommand";
    }

    @Override
    public boolean same(Command command) {
        // False sends each flag on its own, even two flags for the same comment.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new FlagCommentRequest(context, commentId).execute();
    }

}
