/*
 * Fetches the leaderboard with LeaderboardRequest and sends a leaderboard broadcast once the call
 * succeeds.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.LeaderboardRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class LeaderboardsCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "LeaderboardsCommand";
    }

    @Override
    public boolean same(Command command) {
        // Since the command carries no parameters, any two instances count as the same. The bus
        // can therefore hold just one pending leaderboard fetch.
        return command instanceof LeaderboardsCommand;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new LeaderboardRequest(context).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendLeaderboardBroadcast();

    }


}
