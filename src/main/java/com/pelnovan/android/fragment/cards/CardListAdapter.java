/*
 * Player mini-card adapter that decorates each card cell for play mode using the per-player
 * CardInfo counts in playersById. getView builds cells through the parent adapter. For cells that
 * are not headers it calls bindCard, which shows or hides the completion overlays and the count
 * labels on both faces of the CardFlipper. What a cell shows depends on whether the fragment's
 * play mode is open.
 */
package com.pelnovan.android.fragment.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.walkingdead.R;

import java.util.List;
import java.util.Map;

class CardListAdapter extends PlayerMiniCardAdapter {
    PlayModeFragment fragment;

    CardListAdapter(PlayModeFragment fragment, Context context, CardSelection selection, List data, Map cardsById, boolean enablePicker) {
        super(context, selection, data, cardsById, enablePicker);
        this.fragment = fragment;
    }

    /**
     * A set is complete only in play mode and when the starting count equals the count. The player
     * id must be present in playersById.
     */
    public boolean isSetComplete(String playerId) {
        CardInfo info = playersById.get(playerId);
        return fragment.isPlayModeOpen() && info.getStartingCount() == info.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Header cells can only occur when this adapter is also a SortedHeaderAdapter. Every other
        // cell is cast to a CardFlipper.
        if (this instanceof SortedHeaderAdapter && isHeaderPosition(position)) {
            view = super.getView(position, convertView, parent);
        } else {
            CardFlipper flipper = (CardFlipper) super.getView(position, convertView, parent);
            view = flipper;

            bindCard(flipper, position);
        }

        return view;
    }

    public void bindCard(CardFlipper flipper, int position) {
        PlayerData data = (PlayerData) getItem(position);
        String playerId = data.getPlayerId();

        // Both faces get the same overlay state, so it stays right after the card flips.
        boolean complete = isSetComplete(playerId);
        if (complete) {
            flipper.findViewById(R.id.card_play_animation_overlay_front).setVisibility(View.VISIBLE);
            flipper.findViewById(R.id.card_play_animation_overlay_back).setVisibility(View.VISIBLE);
        } else {
            flipper.findViewById(R.id.card_play_animation_overlay_front).setVisibility(View.INVISIBLE);
            flipper.findViewById(R.id.card_play_animation_overlay_back).setVisibility(View.INVISIBLE);
        }

        TextView textFront = (TextView) flipper.findViewById(R.id.card_play_number_text_front);
        TextView textBack = (TextView) flipper.findViewById(R.id.card_play_number_text_back);

        String labelText = "";
        int visibility = View.INVISIBLE;

        CardInfo info = playersById.get(playerId);
        // Example: in play mode, count 3 with starting count 1 shows "2", while count 2 with
        // starting count 1 leaves 1 and hides the label. Outside play mode, count 3 shows "3" and
        // count 1 shows nothing.
        if (fragment.isPlayModeOpen()) {
            Integer remainingCount = info.getCount() - info.getStartingCount();
            if (remainingCount > 1) {
                labelText = Integer.toString(remainingCount);
                visibility = View.VISIBLE;
            }
        } else {
            if (info.getCount() > 1) {
                labelText = Integer.toString(info.getCount());
                visibility = View.VISIBLE;
            }
        }

        // Text and visibility are set on every bind because cells are reused through convertView.
        textFront.setVisibility(visibility);
        textFront.setText(labelText);
        textBack.setVisibility(visibility);
        textBack.setText(labelText);
    }
}
