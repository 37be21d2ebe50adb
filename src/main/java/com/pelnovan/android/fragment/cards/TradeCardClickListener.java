/*
 * Handles the trade button: it locks the current card through the host activity, then dismisses
 * the fragment unless the lock is refused. The refusal toast casts the activity to CardsActivity.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class TradeCardClickListener implements View.OnClickListener
{
    final CardDetailFragment owner;

    TradeCardClickListener(CardDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.pagerAdapter != null)
        {
            int index = owner.cardPager.getCurrentItem();
			String cardId = owner.playerIds.get(index);
			
			// For a card not owned, a lock already reported by isCardLockedFor shows a toast
			// naming the fan and returns early, so the fragment stays open.
			if (!owner.isOwned2(index) && ((CardActions)owner.getActivity()).isCardLockedFor(cardId, owner.isOwned2(index)))
			{
				ToastHelper.showToast(owner.getString(R.string.toast_trade_card_locked, 
						((CardsActivity)owner.getActivity()).getFanName()), Toast.LENGTH_SHORT);
				return;
			}
			((CardActions)owner.getActivity()).setCardLocked(cardId, owner.isOwned2(index));
        }
        owner.dismiss();
    }
}
