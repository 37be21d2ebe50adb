/*
 * Fetches the comments of one contest through CommentRequest with the CONTEST comment type. The
 * fetch covers either all fans or friends only. On success it sends a contest comment broadcast,
 * and listening screens can then reload.
 */
package com.pelnovan.android.command.contests;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.CommentRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.database.Comment.CommentType;
import com.pelnovan.android.util.BroadcastSender;

public class ContestCommentCommand extends BasePelnovanCommand {

    private boolean friendsOnly;

    private String contestId;

    public ContestCommentCommand() {

    }

    public ContestCommentCommand(boolean friendsOnly, String contestId) {
        this.friendsOnly = friendsOnly;
        this.contestId = contestId;
    }

    @Override
    public String logSummary() {
        return "ContestCommentCommand";
    }

    /**
     * Two comment fetches count as the same when their contest and friendsOnly flag match, so a
     * queued one stands in for a new one.
     */
    @Override
    public boolean same(Command command) {
        if (!(command instanceof ContestCommentCommand)) {
            return false;
        }
        ContestCommentCommand other = (ContestCommentCommand) command;
        // The id comparison is null-safe: two null ids match, while a null and a non-null id never
        // do. For example, (true, "c1") and (true, "c1") match, but (true, "c1") and (false, "c1")
        // do not.
        return friendsOnly == other.friendsOnly
                && (contestId == null ? other.contestId == null : contestId.equals(other.contestId));
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new CommentRequest(context, friendsOnly, contestId, CommentType.CONTEST).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // The broadcast carries no contest id, so every listener for contest comments is told,
        // whichever contest it shows.
        BroadcastSender.sendContestCommentBroadcast();
    }
}
