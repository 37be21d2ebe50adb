/*
 * Queued command that sends the new favorite team id to the server. Once the bus reports success,
 * it updates the session and notifies the UI. The session is changed only in onSuccess, never
 * before the request completes.
 */
package com.pelnovan.android.command;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.database.Classification;
import com.pelnovan.android.request.FavoriteTeamRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;

public class UpdateFavoriteTeamCommand extends BasePelnovanCommand {

    private String favTeamName;
    private String favTeamId;

    /**
     * The no-argument constructor leaves both the team id and the team name null.
     */
    public UpdateFavoriteTeamCommand() {
    }

    public UpdateFavoriteTeamCommand(String favTeamId, String favTeamName) {
        this.favTeamId = favTeamId;
        this.favTeamName = favTeamName;
    }

    @Override
    public String logSummary() {
        return UpdateFavoriteTeamCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new FavoriteTeamRequest(context, favTeamId).execute();
    }

    @Override
    public void onSuccess(Context context) {
        UserSession session = UserSession.getInstance();
        session.setTeamChangePending(false);
        // The team's classification is looked up by id to get its group id before the session is
        // written.
        Classification classification = Classification.getById(favTeamId);
        session.setFavoriteTeamId(favTeamId);
        // FanExtraInfoTask checks this group id before fetching anything.
        session.setFavoriteGroupId(classification.getGroupId());
        Intent intent = new Intent("ALERT");
        // The team name travels as the CHANGE_TEAM_SUCCESS extra on the same ALERT action that
        // server errors use.
        intent.putExtra("CHANGE_TEAM_SUCCESS", favTeamName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Profile receivers listen on the fan id.
        BroadcastSender.sendFanProfileBroadcast(session.getFanId());
    }
}
