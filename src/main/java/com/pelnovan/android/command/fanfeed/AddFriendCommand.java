/*
 * Adds the fan named by fanName as a friend through AddFriendsRequest. An add-friend broadcast
 * follows once the call succeeds. same() is always false, so two adds for the same fan both go to
 * the server.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.AddFriendsRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class AddFriendCommand extends BasePelnovanCommand {

    private String fanName;

    public AddFriendCommand() {
    }

    public AddFriendCommand(String fanName) {
        this.fanName = fanName;
    }

    @Override
    public String logSummary() {
        return "AddFriendCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new AddFriendsRequest(context, fanName).execute();
    }

    @Override
    public void onSuccess(Context context) {
        // The broadcast carries no fan name; listeners learn only that the friend set changed.
        BroadcastSender.sendAddFriendBroadcast();
    }

}
