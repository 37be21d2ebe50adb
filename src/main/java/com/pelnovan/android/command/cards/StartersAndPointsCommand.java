/*
 * Requests starters and points data through StartersPointsRequest, and onSuccess then sends the
 * points-this-week broadcast.
 */
package com.pelnovan.android.command.cards;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.network.card.StartersPointsRequest;
import com.pelnovan.android.util.BroadcastSender;

public class StartersAndPointsCommand extends BasePelnovanCommand {

    @Override
    public String logSummary() {
        return "StartersAndPointsCommand";
    }

    @Override
    public boolean same(Command other) {
        // Any other StartersAndPointsCommand matches, since the command has no fields to tell
        // instances apart.
        return other instanceof StartersAndPointsCommand;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        (new StartersPointsRequest(context)).execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendPointsThisWeekUpdated();
    }
}
