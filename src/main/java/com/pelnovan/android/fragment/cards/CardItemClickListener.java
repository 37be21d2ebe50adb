/*
 * Handles taps on grid cells by removing the tapped card through the activity's CardActions and
 * then selecting the pager page the grid adapter gives for that position. Header cells are
 * skipped. The action runs only while cardsHost is not ready, which is the opposite of the
 * condition for starting a long-press drag. The activity must implement CardActions for the cast
 * to succeed.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.ui.HeaderLayout;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    PlayModeFragment fragment;

    CardItemClickListener(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // dont add if header
        if (!(view instanceof HeaderLayout)) {
            if (!fragment.cardsHost.isReady()) {
                String playerId = (String) view.getTag(R.id.tag_player_id);
                CardActions actions = (CardActions) fragment.getActivity();
                actions.removeCard(playerId);

                dev.dworks.libs.astickyheader.a_2 adapter = (dev.dworks.libs.astickyheader.a_2) fragment.playersGrid.getAdapter();
                int cardPosition = adapter.i(position);
                fragment.dataHost.selectPage(cardPosition);
            }
        }
    }
}
