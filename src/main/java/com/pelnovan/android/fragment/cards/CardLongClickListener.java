/*
 * Starts a drag for a long-clicked card. It carries the player id as plain-text ClipData labelled
 * "pid" and the view as local state, which the drag listeners use to tell where the card came
 * from.
 */
package com.pelnovan.android.fragment.cards;

import android.content.ClipData;
import android.view.View;

import com.pelnovan.walkingdead.R;

class CardLongClickListener implements View.OnLongClickListener {
    PlayModeFragment fragment;

    CardLongClickListener(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        String playerId = (String) view.getTag(R.id.tag_player_id);
        ClipData data = ClipData.newPlainText("pid", playerId);
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
        view.startDrag(data, shadowBuilder, view, 0);
        return false;
    }
}
