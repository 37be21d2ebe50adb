/*
 * Starts a swap for a card when its button is tapped, but only for a card that is sold out, still
 * available and not already waiting for a swap. The fragment's pendingRefresh flag blocks repeated
 * taps and is cleared by ReenableSwapRunnable two seconds later.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.View;

import com.pelnovan.android.ui.views.roboto.RobotoButton;
import com.pelnovan.android.util.AnalyticsTracker;

class SwapButtonClickListener implements View.OnClickListener {

    final MelderCard card;
    final RobotoButton swapButton;
    final MelderCardPagerAdapter adapter;
    
    SwapButtonClickListener(
            final MelderCardPagerAdapter cardPagerAdapter,
            final MelderCard cardToUse,
            final RobotoButton swapBtn) {
    	adapter = cardPagerAdapter;
        card = cardToUse;
        swapButton = swapBtn;
    }

    @Override
    public void onClick(final View v) {

        // Example: a tap on a sold-out, available card sets the flag and starts the swap; a second
        // tap within 2000 ms finds pendingRefresh set and does nothing.
        if (card.soldOut && card.available && !adapter.fragment.pendingRefresh) {
            AnalyticsTracker.markChallengeStarted();
            // The flag is set before runMeld, so even a tap arriving during the call is refused.
            adapter.fragment.pendingRefresh = true;
            adapter.fragment.runMeld(adapter.fragment.loadingDialog, card.getCardId());
            swapButton.postDelayed(new ReenableSwapRunnable(this), 2000L);
        }
    }
}
