/*
 * Reacts to a collection update broadcast by restarting the refresh timer, redrawing the card
 * pager and updating the page indicator for the new number of cards. All state it touches belongs
 * to the given MelderStoreFragment or to its static melderCards list.
 */
package com.pelnovan.android.fragment.melderstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnovan.android.activity.melderstore.MelderStoreActivity;

/**
 * Broadcast receiver for updating collected data.
 */
public class CollectionUpdateReceiver extends BroadcastReceiver {

	final MelderStoreFragment fragment;
	
	public CollectionUpdateReceiver(final MelderStoreFragment melderStoreFragment) {
		fragment = melderStoreFragment;
	}

	@Override
    public void onReceive(Context context, Intent intent) {
        // The refresh manager may be null, in which case only the timer step is skipped; the pager
        // and indicator are updated either way.
        if (fragment.refreshManager != null) {
            fragment.refreshManager.restartTimer();
            fragment.refreshManager.startTimer();
         }
        fragment.pagerAdapter.notifyDataSetChanged();
        // The indicator only makes sense with more pages: one card or none hides it, two or more
        // show it.
        fragment.pageIndicator.setVisibility((MelderStoreFragment.melderCards.size() > 1) ? View.VISIBLE : View.GONE);
        fragment.pageIndicator.requestLayout();
        MelderStoreActivity.meldPlayerId();
    }

}
