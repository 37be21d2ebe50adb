/*
 * Extends the checklist card adapter with a melder-store filter and its own sort. filterByFlags
 * keeps a card only if it matches any selected year and every selected type flag. Each selected
 * filter sets one bit in a mask, each card gets a matching mask from its data, and the two are
 * compared. sortCards uses CardComparator for the default and fewest-remaining sorts. The
 * melder-store flag comes from the meld items on the fragment's current page.
 */
package com.pelnovan.android.adapter;

import android.content.Context;

import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.melderstore.MelderCard;
import com.pelnovan.android.fragment.melderstore.MelderStoreFragment;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public class FilteredCardAdapter extends ChecklistPlayerAdapter {
    private MelderStoreFragment callback;
    
    public FilteredCardAdapter(Context context, CardSelection cardSelection, ArrayList<PlayerData> allCardsArrayList, boolean hasMenu, boolean isSale, MelderStoreFragment callback) {
        super(context, cardSelection, allCardsArrayList, hasMenu, isSale);
        this.callback = callback;
        // Adds the melder-store entry to the inherited filters; selecting it sets bit 64 in the
        // type mask below.
        filters.add(new CardFilterItem(R.string.card_filter_item_melder_store, false, true));
    }
    
    /**
     * iterates over cards and removes any record that doesn't match specified criteria
     */
    @Override
    protected Collection<PlayerData> filterByFlags(Collection<PlayerData> cards) {
        // early exit
        if (filterState == null)
            return cards;
        // Only unlocked, selected items count as active; locked items are skipped here and in both
        // mask loops below.
        int noneSelected = 1;
        for (int i = 0; i < filters.size(); i++) {
            CardFilterItem item = filters.get(i);
            if (!item.isLocked() && item.isSelected()) {
                noneSelected = 0;
                break;
            }
        }

        // if we have no selected items, no filtering is necessary
        if (noneSelected == 1) {
            return cards;
        }

        ArrayList<PlayerData> result = new ArrayList<PlayerData>();
        HashSet<String> lockedIds = filterState.getLockedIds();
        HashSet<String> ownedIds = filterState.getOwnedIds();
        ArrayList<String> onCardNames = filterState.getCardNames();
        // Year mask: bits 1, 2, 4, 8 and 16 stand for 2012 to 2016, so choosing 2013 and 2015
        // gives 2 | 8 = 10.
        int showByYear = 0;
        for (CardFilterItem item : filters) {
            if (item.isLocked() || !item.isSelected()) {
                continue;
            }
            if (item.hasTitleRes(R.string.card_filter_year_2012)) {
                showByYear |= 1;
            }
            if (item.hasTitleRes(R.string.card_filter_year_2013)) {
                showByYear |= 2;
            }
            if (item.hasTitleRes(R.string.card_filter_year_2014)) {
                showByYear |= 4;
            }
            if (item.hasTitleRes(R.string.card_filter_year_2015)) {
                showByYear |= 8;
            }
            if (item.hasTitleRes(R.string.card_filter_year_2016)) {
                showByYear |= 16;
            }
        }
        // Type mask: one bit per selected type item, from 1 for playing now to 64 for the melder
        // store.
        int showByTypeAndDuplicate = 0;
        for (CardFilterItem item : filters) {
            if (item.isLocked() || !item.isSelected()) {
                continue;
            }
            if (item.hasTitleRes(R.string.card_filter_item_playing_now)) {
                showByTypeAndDuplicate |= 1;
            }
            if (item.hasTitleRes(R.string.card_filter_item_cards_i_need)) {
                showByTypeAndDuplicate |= 2;
            }
            if (item.hasTitleRes(R.string.card_filter_item_cards_they_need)) {
                showByTypeAndDuplicate |= 4;
            }
            if (item.hasTitleRes(R.string.card_filter_item_is_locked)) {
                showByTypeAndDuplicate |= 8;
            }
            if (item.hasTitleRes(R.string.card_filter_item_is_in_selected_match)) {
                showByTypeAndDuplicate |= 16;
            }
            if (item.hasTitleRes(R.string.card_filter_item_available)) {
                showByTypeAndDuplicate |= 32;
            }
            if (item.hasTitleRes(R.string.card_filter_item_melder_store)) {
                showByTypeAndDuplicate |= 64;
            }
        }

        for (PlayerData card : cards) {
            int filterBits = 0;
            boolean cardMatchesYear = false;
            // A card counts for a year if it was printed in it or its own year equals it, so one
            // card can set several year bits.
            if (card.wasPrintedInYear("2012") || card.getYear() == 2012) {
                filterBits = (filterBits | 1);
            }
            if (card.wasPrintedInYear("2013") || card.getYear() == 2013) {
                filterBits = (filterBits | 2);
            }
            if (card.wasPrintedInYear("2014") || card.getYear() == 2014) {
                filterBits = (filterBits | 4);
            }
            if (card.wasPrintedInYear("2015") || card.getYear() == 2015) {
                filterBits = (filterBits | 8);
            }
            if (card.wasPrintedInYear("2016") || card.getYear() == 2016) {
                filterBits = (filterBits | 16);
            }
            // Years combine as OR: with mask 10 a card with bit 8 passes because 8 & 10 is
            // non-zero, and a mask of 0 lets every card through.
            if (((filterBits & showByYear) != 0) || (showByYear == 0)) {
                cardMatchesYear = true;
            }
            if (cardMatchesYear) { // card matches currently selected year(s)
                // match across the remaining criteria
                String playerId = card.getPlayerId();
                filterBits = 0;

                if (card.isPlayingNow()) {
                    filterBits = (filterBits | 1);
                }
                // Bit 2, which the cards-I-need filter tests, is set when the player id is in the
                // filter state's locked-id set.
                if (lockedIds.contains(playerId)) {
                    filterBits = (filterBits | 2);
                }
                // A card not in the owned set sets the "they need" bit, as in MiniCardAdapter.
                if (!ownedIds.contains(playerId)) {
                    filterBits = (filterBits | 4);
                }
                // The cast requires filterState to be a CardActions at run time, or it throws
                // ClassCastException.
                if (((CardActions)filterState).isCardLockedFor(playerId, false)) {
                    filterBits = (filterBits | 8);
                }
                if (onCardNames != null) {
                    String teamId = card.getTeamId();
                    // The card-names list is read as two team ids at indexes 0 and 1, so it needs
                    // at least two entries; a null list leaves bit 16 unset.
                    if (teamId.equals(onCardNames.get(0)) || teamId.equals(onCardNames.get(1))) {
                        filterBits = (filterBits | 16);
                    }
                }
                if ((showByTypeAndDuplicate & 32) > 0 && filterState.hasCard(playerId, R.string.card_filter_item_available)) {
                    filterBits = (filterBits | 32);
                }
                
                // A card gets bit 64 when the current meld page's count map holds any entry for
                // its player id.
                if(getMelderStoreMap() != null && getMelderStoreMap().get(card.getPlayerId()) != null) {
                    filterBits = (filterBits | 64);
                }
                
                if ((filterBits & showByTypeAndDuplicate) == showByTypeAndDuplicate) {
                    result.add(card);
                }
            }
        }
        
        return result;
    }
    
    @Override
    protected void sortCards(ArrayList<PlayerData> cards) {
        if (sortType == MiniCardAdapter.SortType.FEWEST_REMAINING || sortType == MiniCardAdapter.SortType.DEFAULT) {
            Collections.sort(cards, new CardComparator(this));
            // Headers are rebuilt only for an a_2 instance that has a grid view, and only after
            // sorting, so they follow the new order.
            if (this instanceof dev.dworks.libs.astickyheader.a_2) {
                if (gridView != null) {
                    setHeaderLayouts(sortType);
                    buildHeaders(cards, sortType);
                }
            }
        } else {
            super.sortCards(cards);
        }
    }

    private HashMap<String,Integer> getMelderStoreMap(){
        // With no meld items this returns null, which leaves bit 64 unset for every card;
        // otherwise it returns the counts of the item at the fragment's current page.
        if (callback.getMeldItems().size() == 0)
            return null;
        MelderCard melderCard = callback.getMeldItems().get(callback.getCurrentPage());
        return melderCard != null ? melderCard.getCounts() : null;
    }
    
}
