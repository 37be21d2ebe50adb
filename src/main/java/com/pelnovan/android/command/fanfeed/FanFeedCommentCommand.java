/*
 * Fetches the fan feed with FanFeedRequest, either for all fans or for friends only. When the
 * fetch succeeds, it broadcasts that comments changed.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.FanFeedRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class FanFeedCommentCommand extends BasePelnovanCommand {

    /**
     * False means the whole feed and true means friends only; the empty constructor leaves it
     * false.
     */
    private boolean friendsOnly;

    public FanFeedCommentCommand() {

    }

    public FanFeedCommentCommand(boolean friendsOnly) {
        this.friendsOnly = friendsOnly;
    }

    @Override
    public String logSummary() {
        return "FanFeedCommentCommand";
    }

    /**
     * Two feed fetches count as the same when they fetch the same feed (all fans or friends only).
     */
    @Override
    public boolean same(Command command) {
        // A fetch for all fans and one for friends only never match, so both can be queued at
        // once.
        return command instanceof FanFeedCommentCommand
                && ((FanFeedCommentCommand) command).friendsOnly == friendsOnly;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new FanFeedRequest(context, friendsOnly).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // The broadcast has no argument, so listeners for either feed are told, whichever flag
        // this fetch used.
        BroadcastSender.sendCommentsBroadcast();
    }

}
