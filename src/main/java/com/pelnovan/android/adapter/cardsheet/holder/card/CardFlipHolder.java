/*
 * Holder for a flippable card. The constructor takes the card flipper from the container's first
 * child and wraps it in a CardViewHolder. bind fills both card faces and the play count from
 * PlayerData, then sets the mask template list and the card id on the flipper.
 */
package com.pelnovan.android.adapter.cardsheet.holder.card;

import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.cardsheet.holder.CardBaseHolder;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.PlayerData;

import java.util.ArrayList;
import java.util.HashMap;

public class CardFlipHolder extends CardBaseHolder {
    private CardFlipper cardFlipper;
    private CardViewHolder cardViewHolder;

    public CardFlipHolder(View flipperView) {
        super(flipperView);
        ViewGroup flipperContainer = (ViewGroup) flipperView;
        // The container's first child must be a CardFlipper, or this cast throws a
        // ClassCastException.
        cardFlipper = (CardFlipper) flipperContainer.getChildAt(0);
        cardViewHolder = new CardViewHolder(cardFlipper);
    }

    public CardFlipper getCardFlipper() {
        return cardFlipper;
    }

    public CardViewHolder getCardViewHolder() {
        return cardViewHolder;
    }

    @Override
    public void bind(PlayerData playerData, HashMap<Integer, ArrayList<CardMaskTemplate>> templatesMap) {
        cardViewHolder.bindFront(playerData);
        cardViewHolder.bindBack(playerData);
        cardViewHolder.setPlayNumber(playerData.getFanCardCount());

        int templateId = playerData.getCardMaskTemplateId();
        // A negative template id means no mask, and null is passed. An id absent from the map also
        // gets null from get. The map is only read when the id is 0 or more, so it must be
        // non-null in that case.
        if (templateId >= 0) {
            ArrayList<CardMaskTemplate> templateArray = templatesMap.get(templateId);
            cardFlipper.setCardMaskTemplate(templateArray);
        } else {
            cardFlipper.setCardMaskTemplate(null);
        }

        cardFlipper.setCardId(playerData.getPlayerId());
    }
}
