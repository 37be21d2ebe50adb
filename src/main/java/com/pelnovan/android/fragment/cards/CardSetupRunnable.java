package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.util.Logger;
import com.pelnovan.walkingdead.R;

/**
 * Posted setup for a card page: finds the lock overlays, shows the card or a progress bar, and
 * wires swipe and tap handling.
 */
class CardSetupRunnable implements Runnable {
    CardSetupRunnable(CardDetailFragment2 owner) {
        this.owner = owner;
    }

    final CardDetailFragment2 owner;

    @Override
    public void run() {
        // Assign the locks
        owner.frontOverlay = (ImageView) owner.cardFrontView.findViewById(R.id.card_lock_front);
        owner.backOverlay = (ImageView) owner.cardBackLayout.findViewById(R.id.card_lock_back);

        // Only do this if the activity exists (probably will)
        if (owner.getActivity() != null) {

            // Log what we're doing
            Logger.log(CardDetailFragment2.class, "Setting up loader: " + owner.getPlayerId());

            // Check if we have loading finished
            if (owner.getCard() == null) {
                // Card not loaded, hide it and show progress
                owner.cardFlipper.setVisibility(View.INVISIBLE);
                // With no card loaded, the card is also removed from the host activity, which must
                // implement CardActions.
                owner.progressBar.setVisibility(View.VISIBLE);

                ((CardActions)owner.getActivity()).removeCard(owner.getPlayerId());
            } else {

                // Show the card
                owner.cardFlipper.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);

                // Show the player
                owner.onPlayerLoaded(owner.getCard().getPlayer());
            }

            // Create the load/unload listener
            CardAnimationListener fragmentListener = new CardAnimationListener(this);

            // Create the up and down animation listeners
            Animation slideUp = AnimationUtils.loadAnimation(owner.getActivity(), R.anim.slide_out_to_top_fast);
            slideUp.setAnimationListener(fragmentListener);
            Animation slideDown = AnimationUtils.loadAnimation(owner.getActivity(), R.anim.slide_out_to_bottom_fast);
            slideDown.setAnimationListener(fragmentListener);

            // Listen for swipes
            CardSwipeListener cardListener = new CardSwipeListener(this, owner.getActivity(), slideUp, slideDown);

            // Card is tappable for sure now, even if still loading
            owner.cardFlipper.setClickable(true);

            owner.cardFlipper.setOnTouchListener(cardListener);
            owner.frontPicFull.setOnTouchListener(cardListener);
            owner.backImage.setOnTouchListener(cardListener);

            // Hide both sides while a flip is pending
            if (owner.flipPending) {
                owner.cardFrontView.setVisibility(View.INVISIBLE);
                owner.cardBackLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
