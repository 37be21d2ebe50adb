/*
 * Handles taps on a player tag. It removes the player whose id is stored under tag_player_id on
 * the tapped view, then asks the command object to reset starters for the stored cards, position
 * and players.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;
import android.view.View;

import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

final class PlayerTagClickListenerAlt implements View.OnClickListener {

    final Context context;
    final CardActions command;
    final ArrayList cards;
    final int position;
    final ArrayList players;

    PlayerTagClickListenerAlt(Context context, CardActions command, ArrayList cards, int position, ArrayList players) {
        this.context = context;
        this.command = command;
        this.cards = cards;
        this.position = position;
        this.players = players;
    }

    @Override
    public void onClick(View view) {
        ((CardActions) context).removeCard((String) view.getTag(R.id.tag_player_id));
        // Ordering matters: removal happens first, then starters are recalculated. The context
        // must implement CardActions or the cast above throws ClassCastException.
        command.setStarters(cards, position, players);
    }

}
