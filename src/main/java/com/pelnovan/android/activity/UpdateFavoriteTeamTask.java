package com.pelnovan.android.activity;

import com.pelnovan.android.command.UpdateFavoriteTeamCommand;

/**
 * Queues a command saving the chosen favourite team's id and name.
 */
class UpdateFavoriteTeamTask implements Runnable {
    final SelectTeamActivity activity;
    final String teamId;
    final String teamName;

    UpdateFavoriteTeamTask(SelectTeamActivity activity, String teamId, String teamName) {
        this.activity = activity;
        this.teamId = teamId;
        this.teamName = teamName;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(activity, new UpdateFavoriteTeamCommand(teamId, teamName));
    }
}
