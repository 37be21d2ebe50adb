/*
 * Adapts a list of card slots for the onboarding deck screen and tracks which slot is filled next.
 * In filter mode the list shows filteredIds, a slot list padded to ten entries in which an empty
 * string marks a free slot. Otherwise it shows the parent adapter's cards, each with its remaining
 * count from the deck. emptySlotOrder lists slot indices with the next one to reuse at the front;
 * placeCard and setFilterCard move each slot they write to the back. setCards rebuilds both lists.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Onboarding2015DeckAdapter extends MiniCardAdapter {

    ContestDeck deckInfo;
    boolean filterEnabled = false;

    private ArrayList<String> filteredIds = new ArrayList<String>();
    private LinkedList<Integer> emptySlotOrder = new LinkedList<Integer>();

    private CardSelection cardSource;
    final Onboarding2015DeckActivity activity;
    @Override
    public Object getItem(int position) {
        return getCardAt(position);
    }


    public Onboarding2015DeckAdapter(Onboarding2015DeckActivity activity, Context context, CardSelection selection, List cards,
                                     boolean meldableOptions) {
        super(context, selection, cards, meldableOptions);
        deckInfo = new ContestDeck(activity.deckSource);
        this.activity = activity;
        cardSource = selection;
    }

    /**
     * Empty slots and real cards use different layouts, so the empty-card tag decides reuse: a
     * placeholder view is reused only for another empty slot, and a card view is never built from
     * a recycled placeholder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        if (getCardAt(position) == null) {
            if (convertView != null && convertView.getTag(R.id.tag_is_empty_card) != null) {
                // we can recycle this
            } else {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_card_placeholder, parent, false);
                convertView.findViewById(R.id.card_front_name_last).setVisibility(View.INVISIBLE);
                convertView.setTag(R.id.tag_is_empty_card, true);
            }
            result = convertView;
        } else {
            if (convertView != null && convertView.getTag(R.id.tag_is_empty_card) != null) {
                // Can't recycle - this was a blank card
                convertView = null;
            }

            CardFlipper cardView = (CardFlipper) super.getView(position, convertView, parent);
            result = cardView;
            CardViewHolder holder = (CardViewHolder) cardView.getTag(R.id.tag_holder_cardview);
            String playerId = (String) cardView.getTag(R.id.tag_player_id);

            // Lock state comes from the card selection, which must implement CardActions or this
            // cast throws.
            boolean isLocked = ((CardActions)cardSource).isCardLockedFor(playerId, false);
            holder.setLocked(isLocked);

            // Example outside filter mode: a player with three copies in the deck and two of them
            // in filter slots shows 1. When the count reaches 0, the play indicator animates.
            if (filterEnabled) {
                holder.setPlayNumber(1);
                holder.setPlayAnimating(false);
            } else {
                PlayerDeckInfo info = deckInfo.getPlayerDeckInfo(playerId);
                int numInPlay = info == null ? 0 : info.numInDeck - countInFilter(playerId);
                holder.setPlayNumber(numInPlay);
                holder.setPlayAnimating(numInPlay == 0);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return filterEnabled ? filteredIds.size() : super.getCount();
    }

    public PlayerData getCardAt(int position) {
        // In filter mode, a slot whose id finds no card in cardsById returns null, which getView
        // draws as a placeholder.
        return filterEnabled ? cardsById.get(filteredIds.get(position)) : (PlayerData)super.getItem(position);
    }

    /**
     * Replacing the deck resets the slots to its cards in play with the default slot order, then
     * registers this adapter with the deck fragment.
     */
    public void setDeckInfo(ContestDeck deckInfo) {
        this.deckInfo = deckInfo;
        setCards(deckInfo.getCardsInPlay(), null);
        activity.deckFragment.setDeckAdapter(this);
    }

    public ContestDeck getDeckInfo() {
        return deckInfo;
    }

    public View createCardFlipper(Context context, String playerId, boolean disableTouchHandler) {
        CardFlipper result = bindCardView(context, null, cardsById.get(playerId), null);
        if (disableTouchHandler) bindFlipper(result, (View) null);
        return result;
    }

    public View createFilteredFlipper(Context context, String playerId, boolean disableTouchHandler) {
        CardFlipper result = bindMicroCardView(context, null, cardsById.get(playerId), null);
        if (disableTouchHandler) bindFlipper(result, (View) null);
        return result;
    }

    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
        this.notifyDataSetInvalidated();
    }

    /**
     * Counts copies of the player among the positions now shown, reading filter slots or displayed
     * cards depending on the mode.
     */
    public int countInView(String playerId) {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            if (filterEnabled) {
                if (filteredIds.get(i).equals(playerId))
                    count++;
            } else {
                if (displayedCards.get(i).getPlayerId().equals(playerId))
                    count++;
            }
        }
        return count;
    }

    public int countInFilter(String playerId) {
        int count = 0;
        for (int i = 0; i < filteredIds.size(); i++) {
            if (filteredIds.get(i).equals(playerId))
                count++;
        }
        return count;
    }

    /**
     * Writing the id a slot already holds does nothing. Otherwise the slot moves to the back of
     * the reuse order, so a slot just set is replaced last. A null id clears the slot.
     */
    public void setFilterCard(int position, String playerId) {
        if (playerId == null)
            playerId = "";

        if (filteredIds.get(position).equals(playerId))
            return;

        filteredIds.set(position, playerId);

        for (int i = 0; i < emptySlotOrder.size(); i++) {
            if (emptySlotOrder.get(i) == position) {
                emptySlotOrder.remove(i);
                emptySlotOrder.addLast(position);
                break;
            }
        }

        this.notifyDataSetInvalidated();
    }

    public ArrayList<String> getFilteredIds() {
        return filteredIds;
    }

    /**
     * Does not notify observers. When no order is passed, empty slots come first, then filled
     * ones, each in index order, and padding slots go last. Example: ["a","","b"] becomes ten
     * slots with order 1, 0, 2, 3 and so on up to 9.
     */
    public void setCards(ArrayList<String> cardIds, LinkedList<Integer> slotOrder) {
        filteredIds = new ArrayList<String>(cardIds);
        if (slotOrder == null) {
            // Assuming cards are in order until one comes out, fill the blank spots first.
            emptySlotOrder = new LinkedList<Integer>();
            for (int i = 0; i < filteredIds.size(); i++) {
                if (TextUtils.isEmpty(filteredIds.get(i))) {
                    emptySlotOrder.addLast(i);
                }
            }

            for (int i = 0; i < filteredIds.size(); i++) {
                if (!TextUtils.isEmpty(filteredIds.get(i))) {
                    emptySlotOrder.addLast(i);
                }
            }
        } else {
            emptySlotOrder = new LinkedList<Integer>(slotOrder);
        }

        while (filteredIds.size() < 10) {
            emptySlotOrder.addLast(filteredIds.size());
            filteredIds.add("");
        }
    }

    /**
     * Returns the slot index written, or -1 when every slot already holds this player. Example:
     * with slots ["a","b","",...], index 2 is used. With all ten slots filled and order [4, 0,
     * ...], slot 4 is replaced unless it already holds this player, in which case slot 0 is tried
     * next.
     */
    public int placeCard(String playerId) {
        if (playerId == null)
            playerId = "";

        // Prefer the first empty slot; otherwise reuse the oldest slot not already holding this card.
        int emptyId = -1;
        for (int i = 0; i < filteredIds.size(); i++) {
            if (TextUtils.isEmpty(filteredIds.get(i))) {
                for (int j = 0; j < emptySlotOrder.size(); j++) {
                    if (emptySlotOrder.get(j) == i) {
                        emptyId = j;
                        break;
                    }
                }
                break;
            }
        }

        if (emptyId == -1) {
            for (emptyId = 0; emptyId < emptySlotOrder.size(); emptyId++) {
                if (!playerId.equals(filteredIds.get(emptySlotOrder.get(emptyId)))) {
                    break;
                }
            }
            if (emptyId == emptySlotOrder.size()) {
                return -1;
            }
        }

        filteredIds.set(emptySlotOrder.get(emptyId), playerId);

        // The written slot goes to the back, so it becomes the last candidate for the next
        // placement.
        int place = emptySlotOrder.remove(emptyId);
        emptySlotOrder.addLast(place);

        this.notifyDataSetInvalidated();
        return place;
    }

    /**
     * Compares slots with the deck's cards in play position by position; any difference, including
     * an emptied slot, counts as a change.
     */
    public boolean hasChangedFromPlay() {
        ArrayList<String> deck = deckInfo.getCardsInPlay();
        for (int i = 0, count = filteredIds.size(); i < count; i++) {
            if (!filteredIds.get(i).equals(deck.get(i)))
                return true;
        }
        return false;
    }

    /**
     * Returns the view at the first displayed position holding the player, or the view at position
     * 0 when none does.
     */
    public View getViewForPlayer(String playerId) {
        for (int i = 0; i < displayedCards.size(); i++) {
            if (displayedCards.get(i).getPlayerId().equals(playerId))
                return activity.deckFragment.getViewAtPosition(i);
        }
        return activity.deckFragment.getViewAtPosition(0);
    }
}
