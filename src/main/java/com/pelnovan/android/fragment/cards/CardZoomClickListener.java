/*
 * Click listener that shows a zoomed snapshot of the card currently showing in the owner's pager.
 * It first calls setOverlaysHidden(true, true) on the current card page. It then captures the
 * front or back layout without overlays as a bitmap and passes it to the zoom display. Finally it
 * calls setOverlaysHidden again with false as the second flag.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.util.ActivityUtils;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

class CardZoomClickListener implements View.OnClickListener {
    CardZoomClickListener(CardDetailFragment owner) {
        this.owner = owner;
    }

    private final CardDetailFragment owner;

    @Override
    public void onClick(View view) {
        if (owner.pagerAdapter != null && owner.cardPager != null) {
            CardDetailFragment2 cardDetailFragment = owner.pagerAdapter.findFragmentByPosition(owner.cardPager.getCurrentItem());
            // isFlipped chooses the side to capture: true takes the front layout, false the back.
            boolean showingFront = owner.pagerAdapter.isFlipped();
            if (cardDetailFragment != null) {
                cardDetailFragment.setOverlaysHidden(true, true);
                ViewGroup cardFlipper = (ViewGroup) cardDetailFragment.getCardView(showingFront);
                ViewGroup cardLayout = (ViewGroup) cardFlipper.findViewById(showingFront ? R.id.front_of_card_without_overlays : R.id.back_of_card_without_overlays);
                // Show zoomed card
                ActivityUtils.showZoomedImage(owner.getActivity(), ImageLoadHelper.captureViewBitmap(cardLayout, 400));
                cardDetailFragment.setOverlaysHidden(true, false);
            }
        }
    }
}
