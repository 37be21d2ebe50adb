/*
 * Backs the deck screen's card grid in two views: the filtered, sorted card list inherited from
 * MiniCardAdapter, and a slot view in which each position is one deck slot. setShowingDeck
 * switches between them, and getCount, getItem, getView and the view-type methods all branch on
 * that flag. deckSlots holds the player id per slot, with "" for empty. slotOrder ranks slot
 * indices so placePlayer fills or overwrites the oldest slot first. Both lists stay empty until
 * loadSlots or setDeckModel fills them, and the activity's mode picks the starting filters and the
 * per-card counts.
 */
package com.pelnovan.android.activity.deck;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.android.ui.views.PinnedSectionGridViewWrapper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeckCardAdapter extends MiniCardAdapter {

    final DeckActivity activity;

    ContestDeck deckModel;
    /**
     * True while the grid shows deck slots instead of the card list; DeckDialogButtonListener
     * reads it to choose between refilling slots and finishing the activity.
     */
    boolean showingDeck;
    private boolean filterInDeck;
    private CardSelection cardSource;
    /**
     * Player id per deck slot, "" for an empty slot; loadSlots pads it to at least 10 entries.
     */
    private ArrayList<String> deckSlots;
    /**
     * Slot indices ordered from next to fill to most recently filled; placePlayer takes from the
     * head, and both placePlayer and setSlotPlayer move a changed slot to the tail.
     */
    private LinkedList<Integer> slotOrder;
    private CardFlipGroup flipGroup;

    public DeckCardAdapter(DeckActivity activity, Context context, CardSelection cardSelection, List<PlayerData> cardList, boolean skipReloadSort) {
        super(context, cardSelection, cardList, skipReloadSort);
        // Model built from the contest id alone, used until setDeckModel replaces it.
        this.deckModel = new ContestDeck(activity.contestId);
        this.showingDeck = false;
        this.filterInDeck = false;
        this.deckSlots = new ArrayList<String>();
        this.slotOrder = new LinkedList<Integer>();

        this.activity = activity;
        this.cardSource = cardSelection;

        UserSession session = UserSession.getInstance();

        // Reload most recent sort
        if (!skipReloadSort) {
            MiniCardAdapter.SortType sort = session.getSavedSortType();
            if (sort != null) {
                setSort(sort, session.getSavedSortDirection());
            }
        }

        session.addListener(this);

        // EDIT starts on the playing-now filter with the available flag on, and PLAY is the
        // reverse; other modes keep the default filters and do not refresh here.
        if (activity.mode == DeckActivity.DeckMode.EDIT) {
            selectFilter(R.string.card_filter_item_playing_now);
            deselectFilter(R.string.card_filter_item_available);
            setFilterById(R.string.card_filter_item_available, true);
            refreshCards();
        } else if (activity.mode == DeckActivity.DeckMode.PLAY) {
            deselectFilter(R.string.card_filter_item_playing_now);
            selectFilter(R.string.card_filter_item_available);
            setFilterById(R.string.card_filter_item_available, false);
            refreshCards();
        }
    }

    public View getView(int position, View convert, ViewGroup parent) {
        View toReturn;

        // Card positions, and every position in the slot view, get a card or placeholder view;
        // only list-view header positions go to the superclass.
        if (showingDeck || (!(this instanceof SortedHeaderAdapter) || !isHeaderPosition(position))) {
            if (getItem(position) == null) {
                // A recycled view is reused only if it was tagged as a placeholder, so a recycled
                // card view never stands in for an empty slot.
                if (convert == null || convert.getTag(R.id.tag_is_empty_card) == null) {
                    // Build empty card view
                    convert = activity.getLayoutInflater().inflate(
                            R.layout.item_card_placeholder, parent, false);
                    convert.findViewById(R.id.card_front_name_last).setVisibility(View.INVISIBLE);
                    convert.setTag(R.id.tag_is_empty_card, true);
                }

                toReturn = convert;
            } else {
                // Dropping a non-flipper view makes getViewInternal build a fresh one, since its
                // result is cast to CardFlipper below.
                if (convert != null && !(convert instanceof CardFlipper)) {
                    convert = null;
                }

                CardFlipper flipper = (CardFlipper) getViewInternal(position, convert, parent, false);
                CardViewHolder holder = (CardViewHolder) flipper.getTag(R.id.tag_holder_cardview);
                String playerId = (String) flipper.getTag(R.id.tag_player_id);

                // Requires the CardSelection passed to the constructor to also implement
                // CardActions, or this cast throws.
                holder.setLocked(((CardActions) cardSource).isCardLockedFor(playerId, false));

                if (activity.mode == DeckActivity.DeckMode.EDIT) {
                    // EDIT shows the copies still available for the deck, clears the in-deck count
                    // and turns on play animation when none are left.
                    holder.setPlayNumber(deckModel.getPlayerDeckInfo(playerId).numAvailableForDeck);
                    holder.clearPlayNumber(deckModel.getPlayerDeckInfo(playerId).numInDeck);
                    holder.setPlayAnimating(deckModel.getPlayerDeckInfo(playerId).numAvailableForDeck < 1);
                } else if (activity.mode == DeckActivity.DeckMode.PLAY) {
                    if (showingDeck) {
                        holder.setPlayNumber(1);
                        holder.setPlayAnimating(false);
                    } else {
                        // In the list, the number is copies in the deck less copies already placed
                        // in slots: numInDeck 3 with 2 placed shows 1, and a result of 0 turns on
                        // play animation; a player with no deck info shows 0.
                        PlayerDeckInfo playerDeckInfo = deckModel.getPlayerDeckInfo(playerId);
                        int nCount = playerDeckInfo == null ? 0 : (playerDeckInfo.numInDeck - countInDeck(playerId));
                        holder.setPlayNumber(nCount);
                        holder.setPlayAnimating(nCount == 0);
                    }
                } else if (activity.mode == DeckActivity.DeckMode.ELIGIBLE_CARDS) {
                    holder.setPlayNumber(deckModel.getPlayerDeckInfo(playerId).numAvailableForDeck);
                    holder.setPlayAnimating(deckModel.getPlayerDeckInfo(playerId).numAvailableForDeck < 1);
                }

                toReturn = flipper;
            }
        } else {
            toReturn = super.getView(position, convert, parent);
        }

        return toReturn;
    }

    @Override
    public int getViewTypeCount() {
        // Do not use headers when showing deck
        return showingDeck ? 1 : super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Do not use headers when showing deck
        return showingDeck ? 0 : super.getItemViewType(position);
    }

    @Override
    public int getCount() {
        return showingDeck ? deckSlots.size() : super.getCount();
    }

    @Override
    public Object getItem(int position) {
        // In the slot view a position is a slot index and its item is the card for that slot's
        // player id; getView draws a null item as a placeholder.
        return showingDeck ? cardsById.get(deckSlots.get(position)) : super.getItem(position);
    }

    @Override
    public void setFlipGroup(CardFlipGroup flipGroup) {
        super.setFlipGroup(flipGroup);
        this.flipGroup = flipGroup;
    }

    /**
     * Forgets the flippers of the card list, whose views the slot view replaces.
     */
    void clearFlipperCache() {
        // Does nothing until setFlipGroup has been called.
        if (flipGroup != null) {
            flipGroup.clear();
        }
    }

    /**
     * Whether a grid position holds a section header or filler rather than a card; the slot view
     * has none.
     */
    public boolean isNonCardPosition(int position) {
        return !showingDeck && isHeaderPosition(position);
    }

    public ArrayList<PlayerData> getPlayerList() {
        // A new list each call, so callers can change it without touching cardsById.
        return new ArrayList<PlayerData>(cardsById.values());
    }

    public void setDeckModel(ContestDeck deckModel) {
        this.deckModel = deckModel;
        // Slots are rebuilt from the model's cards in play with the default order, then the
        // fragment is refilled and the save state reset, so a freshly loaded deck counts as
        // unchanged.
        this.loadSlots(deckModel.getCardsInPlay(), null);
        activity.deckFragment.setDeckData(this);
        activity.markNothingToSave();
    }

    public ContestDeck getDeckModel() {
        return this.deckModel;
    }


    /**
     * Builds a standalone full-size card view for one player, outside the grid; with setN it also
     * goes through bindFlipper.
     */
    public View getViewForPlayer(Context context, String playerId, boolean setN) {
        CardFlipper flipper = MiniCardAdapter.bindCardView(context, null, cardsById.get(playerId), null);
        if (setN) this.bindFlipper(flipper, null);
        return flipper;
    }

    /**
     * Same as getViewForPlayer but with the micro card layout.
     */
    public View createDeckViewForPlayer(Context context, String playerId, boolean setN) {
        CardFlipper flipper = MiniCardAdapter.bindMicroCardView(context, null, cardsById.get(playerId), null);
        if (setN) this.bindFlipper(flipper, null);
        return flipper;
    }

    public void setShowingDeck(boolean show) {
        showingDeck = show;

        // Pinned-section changes apply only when the grid is a PinnedSectionGridViewWrapper; the
        // flag, the filter header and the invalidation happen either way.
        if (gridView instanceof PinnedSectionGridViewWrapper) {
            ((PinnedSectionGridViewWrapper) gridView).setSkipCreatePinnedSection(show);
            if (show) {
                // Entering the slot view drops the list's cached flippers; leaving it passes
                // displayedCards back through setCards so the list is rebuilt.
                activity.adapter.clearFlipperCache();
                this.setHeaderPadding();
            } else {
                this.setCards(this.displayedCards);
                this.setHeaderPaddingNoTop();
            }
        }

        activity.setFilterHeaderVisible(!show);

        // Invalidated rather than changed because the view type count differs between the two
        // views.
        this.notifyDataSetInvalidated();
    }

    /**
     * Loops over getCount() positions, so it reads deckSlots in the slot view and displayedCards
     * in the list view.
     */
    public int countPlayerInSlots(String playerId) {
        int total = 0;
        for (int i = 0; i < this.getCount(); i++) {
            if (showingDeck) {
                if (deckSlots.get(i).equals(playerId)) {
                    total++;
                }
            } else if (displayedCards.get(i).getPlayerId().equals(playerId)) {
                total++;
            }
        }
        return total;
    }

    /**
     * Unlike countPlayerInSlots, this always scans deckSlots, whichever view is showing.
     */
    public int countInDeck(String playerId) {
        int total = 0;
        for (String card : deckSlots) {
            total += card.equals(playerId) ? 1 : 0;
        }
        return total;
    }

    public void setFilterInDeck(boolean enable) {
        this.filterInDeck = enable;
        this.refreshCards();
    }

    /**
     * Null means empty; an unchanged slot returns without touching the order or notifying, and a
     * slot index outside deckSlots throws.
     */
    public void setSlotPlayer(int slot, String playerId) {
        if (playerId == null) {
            playerId = "";
        }


        if (!deckSlots.get(slot).equals(playerId)) {
            deckSlots.set(slot, playerId);

            int ndx = 0;
            for (; ndx < slotOrder.size(); ndx++) {
                // The Integer is unboxed, so slots compare by value; the changed slot moves to the
                // tail, making it the last choice for placePlayer's overwrite.
                if (slotOrder.get(ndx) == slot) {
                    slotOrder.remove(ndx);
                    slotOrder.addLast(slot);
                    break;
                }
            }

            this.notifyDataSetInvalidated();
        }
    }

    /**
     * Live list, not a copy; loadSlots replaces it with a new list, so a reference held before
     * that stops tracking the adapter.
     */
    public ArrayList<String> getDeckSlots() {
        return deckSlots;
    }

    /**
     * toLoad is copied and order is used as given when present. Without an order, empty slots come
     * first and filled ones after, each in index order: ["a","","b"] gives [1,0,2]. Padding then
     * adds slots 3 to 9 as empty and appends them, giving [1,0,2,3,...,9]; lists of 10 or more are
     * not padded.
     */
    public void loadSlots(ArrayList<String> toLoad, LinkedList<Integer> order) {
        deckSlots = new ArrayList<String>(toLoad);

        if (order == null) {
            slotOrder = new LinkedList<Integer>();
            for (int ndx = 0; ndx < deckSlots.size(); ndx++) {
                if (TextUtils.isEmpty(deckSlots.get(ndx))) {
                    slotOrder.addLast(ndx);
                }
            }

            for (int ndx = 0; ndx < deckSlots.size(); ndx++) {
                if (!TextUtils.isEmpty(deckSlots.get(ndx))) {
                    slotOrder.addLast(ndx);
                }
            }
        } else {
            slotOrder = new LinkedList<Integer>(order);
        }

        while (deckSlots.size() < 10) {
            slotOrder.addLast(deckSlots.size());
            deckSlots.add("");
        }
    }

    /**
     * Returns the slot index used, or -1 if every slot already holds this player. The lowest-index
     * empty slot wins; with none empty, the first slot in slotOrder holding a different player is
     * overwritten. Either way the chosen slot moves to the tail of slotOrder.
     */
    public int placePlayer(String playerId) {
        if (playerId == null) {
            playerId = "";
        }

        int slot = -1;
        // Here slot is a position in slotOrder, not a slot index: deckSlots ["a","",...] with
        // slotOrder [1,...] finds empty slot 1 at order position 0.
        for (int i = 0; i < deckSlots.size(); i++) {
            if (TextUtils.isEmpty(deckSlots.get(i))) {
                for (int ndx = 0; ndx < slotOrder.size(); ndx++) {
                    if (slotOrder.get(ndx) == i) {
                        slot = ndx;
                        break;
                    }
                }
                break;
            }
        }

        // Reached when no slot is empty, or an empty slot is missing from slotOrder; the scan
        // starts at the least recently placed slot.
        if (slot == -1) {
            for (slot = 0; slot < slotOrder.size(); slot++) {
                if (!playerId.equals(deckSlots.get(slotOrder.get(slot)))) {
                    break;
                }
            }
            if (slot == slotOrder.size()) {
                return -1;
            }
        }

        deckSlots.set(slotOrder.get(slot), playerId);
        // remove(int) removes by position and returns the stored slot index, which becomes the
        // return value.
        int ndx = slotOrder.remove(slot);
        slotOrder.addLast(ndx);

        this.notifyDataSetInvalidated();

        return ndx;
    }

    public float getPlayerBoost(String playerId) {
        PlayerData player = cardsById.get(playerId);
        // Unknown ids give 0.
        return player == null ? 0.0f : player.getBoost();
    }

    public LinkedList<Integer> getSlotOrder() {
        // Live list; clearSlots and loadSlots replace it.
        return slotOrder;
    }

    public void clearSlots() {
        // Keeps the slot count; every slot becomes "" and the order resets to 0, 1, 2 and onward.
        slotOrder = new LinkedList<Integer>();
        for (int i = 0; i < deckSlots.size(); i++) {
            deckSlots.set(i, "");
            slotOrder.addLast(i);
        }
        activity.refreshDeckFragment();

        this.notifyDataSetInvalidated();
    }

    /**
     * Counts cards in play that no slot covers: each id adds 1 per copy in the model and subtracts
     * 1 per slot, and only positive totals count. Ids shorter than 2 characters, such as "", share
     * the key "x". Example: in play ["a","a","b"] with slots ["a"] plus nine empties gives a=1,
     * b=1, x=-9, so 2.
     */
    public int countUnassignedCards() {
        Map<String, Integer> counts = new HashMap<String, Integer>();

        for (String playerId : deckModel.getCardsInPlay()) {
            if (playerId.length() < 2) {
                playerId = "x";
            }
            counts.put(playerId, counts.get(playerId) == null ? 1 : (counts.get(playerId) + 1));
        }

        for (String playerId : deckSlots) {
            if (playerId.length() < 2) {
                playerId = "x";
            }
            counts.put(playerId, counts.get(playerId) == null ? -1 : (counts.get(playerId) - 1));
        }

        int total = 0;
        for (Integer val : counts.values()) {
            if (val > 0) {
                total += val;
            }
        }

        return total;
    }

    public boolean hasChanges() {
        // Compares position by position up to the slot count, so the model's list needs at least
        // as many entries as deckSlots or get throws.
        ArrayList<String> cardsInPlay = deckModel.getCardsInPlay();

        int length = deckSlots.size();
        for (int i = 0; i < length; i++) {
            if (!deckSlots.get(i).equals(cardsInPlay.get(i))) {
                return true;
            }
        }

        return false;
    }

    protected Collection<PlayerData> filterByFlags(Collection<PlayerData> allCards) {
        // Keeps only players whose deck info shows copies in the deck; getPlayerDeckInfo must
        // return info for every player that passes the superclass filter.
        if (filterInDeck) {
            Collection<PlayerData> htmp = new ArrayList<PlayerData>();
            for (PlayerData player : super.filterByFlags(allCards)) {
                if (deckModel.getPlayerDeckInfo(player.getPlayerId()).numInDeck != 0) {
                    htmp.add(player);
                }
            }
            return htmp;
        } else {
            return super.filterByFlags(allCards);
        }
    }

}
