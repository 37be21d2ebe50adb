/*
 * Removes a fan from the friend list with RemoveFriendsRequest. A remove-friend broadcast follows
 * once the server call succeeds.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.RemoveFriendsRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class RemoveFriendCommand extends BasePelnovanCommand {

    private String fanName;

    public RemoveFriendCommand() {
    }

    public RemoveFriendCommand(String fanName) {
        this.fanName = fanName;
    }

    @Override
    public String logSummary() {
        return "RemoveFriendCommand";
    }

    @Override
    public boolean same(Command command) {
        // False sends every removal, including repeats for one fan.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new RemoveFriendsRequest(context, fanName).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // The broadcast carries no fan name; listeners learn only that the friend set changed.
        BroadcastSender.sendRemoveFriendBroadcast();
    }


}
