/*
 * Opens the store viewer for the card on the current pager page, taking its id from the fragment's
 * id list at the pager's current index. Clicks before the pager adapter exists are ignored.
 */
package com.pelnovan.android.fragment.cards;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnovan.android.activity.store.StoreViewerActivity;

class OpenStoreClickListener implements View.OnClickListener
{
    final CardDetailFragment owner;

    OpenStoreClickListener(CardDetailFragment fragment)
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
	    	Activity activity = owner.getActivity();
	        Intent intent = StoreViewerActivity.createIntent(activity, null, cardId);
	        activity.startActivity(intent);
        }
    }
}
