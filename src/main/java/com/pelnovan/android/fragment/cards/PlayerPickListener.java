/*
 * Item listener for a pick dialog. It puts the stored playerId into the starting lineup in place
 * of the clicked row's player through moveStartingCard, then closes the dialog.
 */
package com.pelnovan.android.fragment.cards;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.walkingdead.R;

class PlayerPickListener implements AdapterView.OnItemClickListener {
    PlayModeFragment fragment;
    String playerId;
    AlertDialog dialog;

    PlayerPickListener(PlayModeFragment fragment, String playerId, AlertDialog dialog) {
        this.fragment = fragment;
        this.playerId = playerId;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row's player id comes from its tag, so every row view must carry tag_player_id.
        String removePlayerId = (String) view.getTag(R.id.tag_player_id);

        // move this player into the starting lineup in place of the picked one
        fragment.moveStartingCard(playerId, removePlayerId);
        dialog.dismiss();
    }
}
