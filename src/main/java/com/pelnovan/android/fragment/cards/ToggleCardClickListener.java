/*
 * Reports to the host activity the opposite of the selection state captured at construction.
 * Repeated clicks on one listener therefore send the same value.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;

import com.pelnovan.android.command.cards.CardActions;

class ToggleCardClickListener implements View.OnClickListener
{
    final CardDetailFragment owner;
    final String cardId;
    final boolean flagValue;

    ToggleCardClickListener(CardDetailFragment fragment, String s, boolean flag)
    {
        owner = fragment;
        cardId = s;
        flagValue = flag;
    }

    @Override
    public void onClick(View v)
    {
        ((CardActions)owner.getActivity()).setCardSelected(cardId, !flagValue);
    }
}
