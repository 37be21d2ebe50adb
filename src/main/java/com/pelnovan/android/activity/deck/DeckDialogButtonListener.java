/*
 * Handles a deck dialog's buttons according to the activity's mode. In PLAY with the slot view
 * showing, the left button reloads the adapter's slots from the deck fragment's player ids and
 * card ids, clears filters, hides the selected card, refills the slots and marks nothing to save;
 * otherwise it finishes the activity. Any other button commits the cards in play in PLAY or saves
 * the deck in EDIT, marking nothing to save; PLAY then stays only when the slot view shows, while
 * EDIT always finishes. ELIGIBLE_CARDS gets no action, and every click returns true.
 */
package com.pelnovan.android.activity.deck;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;

class DeckDialogButtonListener implements ButtonListener {
    final DeckActivity activity;

    DeckDialogButtonListener(DeckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(ButtonType type, String tag, String clickedLink) {
        if (type == ButtonType.LEFT_BUTTON) {
            switch (activity.mode) {
                case PLAY:
                    if (activity.adapter != null && activity.adapter.showingDeck) {
                        activity.adapter.loadSlots(activity.deckFragment.getPlayerIds(), activity.deckFragment.getCardIds());
                        activity.clearFilters();
                        activity.deckFragment.hideSelectedCard();
                        activity.deckFragment.fillCardSlots();
                        activity.setSaveStatus(DeckActivity.DeckSaveStatus.NOTHING_TO_SAVE);
                        activity.updateSaveButton();
                    } else {
                        activity.finish();
                    }
                    break;
                case EDIT:
                    activity.finish();
                    break;
            }
        } else {
            switch (activity.mode) {
                case PLAY:
                    activity.commitCardsInPlay();
                    activity.setSaveStatus(DeckActivity.DeckSaveStatus.NOTHING_TO_SAVE);
                    activity.updateSaveButton();
                    if (activity.adapter != null && activity.adapter.showingDeck) {
                        activity.clearFilters();
                        activity.deckFragment.hideSelectedCard();
                        activity.deckFragment.fillCardSlots();
                    } else {
                        activity.finish();
                    }
                    break;
                case EDIT:
                    // Submit deck
                    activity.saveDeck();
                    activity.setSaveStatus(DeckActivity.DeckSaveStatus.NOTHING_TO_SAVE);
                    activity.updateSaveButton();
                    activity.finish();
                    break;
            }
        }
        return true;
    }
}
