/*
 * Handles the add-max button during the tutorial. Only when the sequence accepts event 5 for this
 * view does it place copies of the selected card into play, refresh the selected card's remaining
 * count and report the event back to the sequence.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

class AddMaxClickListener implements View.OnClickListener {
    final OnboardingDeckFragment deck;

    AddMaxClickListener(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    public void onClick(View view) {
        if (deck.tutorialSequence.acceptsEvent(5, view)) {
            int maxAdd = deck.playerDecks.getPlayerDeckInfo(deck.selectedCardId).numInDeck;
            // Copies already placed are re-read after each placement; e.g. with 4 in the deck and
            // 1 placed, the loop places 3 more.
            int inFilter = deck.deckAdapter.countInView(deck.selectedCardId);

            //Place copies until none are left or the play row is full.
            while (maxAdd - inFilter > 0 && inFilter < OnboardingDeckFragment.maxNowPlaying) {
                deck.deckAdapter.placeCard(deck.selectedCardId);
                inFilter = deck.deckAdapter.countInView(deck.selectedCardId);
            }

            deck.updateSelectedCardCount();
            deck.tutorialSequence.dispatchEvent(5, view);
        }
    }
}
