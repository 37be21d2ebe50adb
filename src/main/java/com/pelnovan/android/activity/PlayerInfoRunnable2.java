/*
 * Runnable that, when run, wraps the stored player id in a PlayerInfoCommand and passes it with
 * the activity to co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.cards.PlayerInfoCommand;

class PlayerInfoRunnable2 implements Runnable {
    final ChecklistActivity activity;
    final String playerId;

    PlayerInfoRunnable2(final ChecklistActivity activity, final String playerId) {
        this.activity = activity;
        this.playerId = playerId;
    }

    @Override
    public void run() {
        final PlayerInfoCommand playerInfoCommand = new PlayerInfoCommand(playerId);
        co.touchlab.android.superbus.a.d.b(activity, playerInfoCommand);
    }
}
