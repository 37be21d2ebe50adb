/*
 * Fetches details for one player through PlayerInfoRequest. onSuccess then sends a player-info
 * broadcast carrying the same id, so listeners can tell which player was loaded.
 */
package com.pelnovan.android.command.cards;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.network.card.PlayerInfoRequest;
import com.pelnovan.android.util.BroadcastSender;

public class PlayerInfoCommand extends BasePelnovanCommand {

    public PlayerInfoCommand() {

    }

    public PlayerInfoCommand(String playerId) {
        this();
        this.playerId = playerId;
    }

    /**
     * Null after the no-argument constructor, in which case both the request and the broadcast
     * receive null.
     */
    String playerId;

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        (new PlayerInfoRequest(context, playerId)).execute();
    }

    @Override
    public void onSuccess(Context context) {

        BroadcastSender.sendPlayerInfoBroadcast(playerId);
    }

    @Override
    public String logSummary() {
        return "PlayerInfoCommand";
    }

    @Override
    public boolean same(Command other) {
        // Matches another PlayerInfoCommand for the same player id; TextUtils.equals makes two
        // null ids match as well.
        if (other instanceof PlayerInfoCommand
                && TextUtils.equals(this.playerId, (((PlayerInfoCommand) other).getPlayerId())))
            return true;
        return false;
    }

    public String getPlayerId() {
        return playerId;
    }
}
