/*
 * Handles a click on a card view by asking the adapter's context to unlock the card whose id was
 * given at construction.
 */
package com.pelnovan.android.adapter;

import android.view.View;

import com.pelnovan.android.command.cards.CardActions;

/* package */ class CardClickListener implements View.OnClickListener {

    final MelderCardAdapter adapter;
    final String            cardId;
    
    CardClickListener ( MelderCardAdapter adapter, String cardId ) {
        this.adapter = adapter;
        this.cardId  =  cardId;
    }
    
    /**
     * The adapter's context must implement CardActions, or the cast throws ClassCastException; the
     * call always passes false, so a click only unlocks.
     */
    @Override
    public void onClick(View view) {
        ((CardActions)adapter.context).setCardLocked( cardId, false);
    }

    }
