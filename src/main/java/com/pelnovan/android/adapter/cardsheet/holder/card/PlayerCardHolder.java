/*
 * Holder for a player row in the card list. bind shows the player's full name and a status label
 * derived from the lifecycle code. It enables the check box image only when the player holds at
 * least one fan card.
 */
package com.pelnovan.android.adapter.cardsheet.holder.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.adapter.cardsheet.holder.CardBaseHolder;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerCardHolder extends CardBaseHolder {
    private TextView playerIdView, playerNameView, playerCardStatusView;
    private ImageView checkBox;

    public PlayerCardHolder(View v) {
        super(v);
        playerIdView = (TextView) v.findViewById(R.id.playerId);
        playerNameView = (TextView) v.findViewById(R.id.playerName);
        playerCardStatusView = (TextView) v.findViewById(R.id.playerCardStatus);
        checkBox = (ImageView) v.findViewById(R.id.checkBox);
        // The player info area gets the clickable background once here rather than on each bind.
        v.findViewById(R.id.player_info).setBackgroundResource(R.drawable.clickable);
    }


    @Override
    public void bind(PlayerData playerData, HashMap<Integer, ArrayList<CardMaskTemplate>> templatesMap) {
        // A null playerData leaves every view as the previous bind set it.
        if (playerData != null) {
            // Code "cs" shows the coming-soon text and "so" shows the sold-out text. Any other
            // code, including null, which TextUtils.equals accepts, clears the label.
            if (TextUtils.equals(playerData.getLifecycleStatus(), "cs")) {
                playerCardStatusView.setText(R.string.coming_soon);
            } else if (TextUtils.equals(playerData.getLifecycleStatus(), "so")) {
                playerCardStatusView.setText(R.string.sold_out);
            } else {
                playerCardStatusView.setText("");
            }

            // The id view is hidden on every bind, so the row shows only the name.
            playerIdView.setVisibility(View.GONE);
            playerNameView.setText(playerData.getFullName());
            // A fan card count of 0 or less disables the check box, and 1 or more enables it.
            checkBox.setEnabled(playerData.getFanCardCount() > 0);
        }
    }
}
