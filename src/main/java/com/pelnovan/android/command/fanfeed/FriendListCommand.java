/*
 * Reloads the friend list with FriendListRequest and sends a friend list broadcast when it
 * succeeds. It holds no state, so every instance sends the same request.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.FriendListRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class FriendListCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "FriendListCommand";
    }

    @Override
    public boolean same(Command command) {
        // Although all instances are alike, same() is false, so the bus runs each queued reload
        // instead of merging them.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new FriendListRequest(context).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendFriendListBroadcast();
    }

}
