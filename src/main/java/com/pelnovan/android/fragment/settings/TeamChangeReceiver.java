/*
 * Hides the settings change-team button when a broadcast carries the CHANGE_TEAM_SUCCESS extra.
 * The button is null when the session had no team at view creation, so that case is skipped.
 */
package com.pelnovan.android.fragment.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TeamChangeReceiver extends BroadcastReceiver {
    final SettingsFragment fragment;
    TeamChangeReceiver(SettingsFragment f) {
        super();
        fragment = f;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("CHANGE_TEAM_SUCCESS") && fragment.changeTeamButton != null) {
            fragment.changeTeamButton.setVisibility(View.GONE);
        }
    }
}
