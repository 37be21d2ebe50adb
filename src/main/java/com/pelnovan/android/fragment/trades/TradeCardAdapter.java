/*
 * Extends the mini card grid adapter for building trades by tracking, per player id, how many
 * copies are picked and how many the trade needs. selectionCounts is built from the selected ids
 * and changed by addToSelection and removeFromSelection. tradeInfoByPlayerId comes from
 * setTradeInfos and stays null until then; while null, no card shows as satisfied, no play number
 * is set and addToSelection does nothing. Each of these paths ends in bindCard, which redraws the
 * overlays, play number and lock state of one card view. Cards whose required count is reached
 * drop out of getPlayerIds and getPositionForItem.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The card adapter for the trade screens in the app
 */
public class TradeCardAdapter extends MiniCardAdapter {

    final BaseBuildTradeFragment owner;
    /**
     * Required count and timestamp per player id, with the last entry winning for a repeated id;
     * null until setTradeInfos receives a non-null list.
     */
    HashMap<String, CardInfo> tradeInfoByPlayerId;
    /**
     * Lookup from player id to card, rebuilt by the constructor and by setCards; read by
     * getCardsForPlayerIds.
     */
    HashMap<String, PlayerData> cardsByPlayerId;
    /**
     * Number of times each player id is selected; a missing key means zero, and
     * removeFromSelection deletes the key instead of storing zero.
     */
    HashMap<String, Integer> selectionCounts;

    public TradeCardAdapter(BaseBuildTradeFragment fragment, Context context, CardSelection cards, ArrayList<PlayerData> cardList,
            ArrayList<CardInfo> tradeCardInfo, ArrayList<String> selectedPlayerIds) {
        super(context, cards, cardList, false);
        this.owner = fragment;
        // Counts are built before the id lookup; tradeInfoByPlayerId stays null here until
        // setTradeInfos is called.
        setSelectedPlayerIds(selectedPlayerIds);
        cardsByPlayerId = new HashMap<String, PlayerData>();
        for (PlayerData playerData : cardList) {
            cardsByPlayerId.put(playerData.getPlayerId(), playerData);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        if (isHeaderPosition(position)) {
            v = super.getView(position, convertView, parent);
        } else {
            // display the card the usual way...
            CardFlipper flipper = (CardFlipper)super.getView(position, convertView, parent);
            v = flipper;
            // add the selections overlay
            bindCardAt(flipper, position);
        }
        return v;
    }

    /**
     * Counts how often each player id was selected.
     */
    public void setSelectedPlayerIds(ArrayList<String> selectedPlayerIds) {
        // Each call starts a fresh map and discards earlier counts: [a, b, a] gives a=2 and b=1,
        // while a null or empty list gives an empty map.
        selectionCounts = new HashMap<String, Integer>();
        if (null != selectedPlayerIds && !selectedPlayerIds.isEmpty()) {

            for (String playerId : selectedPlayerIds) {
                if (selectionCounts.containsKey(playerId)) {
                    int count = selectionCounts.get(playerId);
                    selectionCounts.put(playerId, count + 1);
                } else {
                    selectionCounts.put(playerId, 1);
                }
            }
        }
    }

    @Override
    protected void sortCards(ArrayList<PlayerData> cards) {
        // Only the date-acquired sort is handled here, by trade timestamp through
        // TradeCardComparator, which needs tradeInfoByPlayerId set with an entry for every card;
        // other sort types use the parent's sort.
        SortType sortType = getSortType();
        getSortDirection();
        if (sortType == SortType.DATE_ACQUIRED) {
            Collections.sort(cards, new TradeCardComparator(this));
            // Headers are rebuilt after sorting only when this adapter is also an a_2 and the grid
            // view is set.
            if (this instanceof dev.dworks.libs.astickyheader.a_2 && gridView != null) {
                setHeaderLayouts(sortType);
                buildHeaders(cards, sortType);
            }
        } else {
            super.sortCards(cards);
        }
    }

    public void bindCardAt(CardFlipper flipper, int position) {
        // Uses the player id held in the view's tag, not the position, so the binding follows the
        // card the view currently shows.
        String playerId = (String)flipper.getTag(R.id.tag_player_id);
        bindCard(flipper, playerId);
    }

    public void bindCard(CardFlipper flipper, String playerId) {
        // set the visibility state of the overlays...
        if (null != tradeInfoByPlayerId) {
            // Overlays and the play number are touched only once trade infos exist; the lock state
            // below is set either way.
            boolean isSatisfied = isPlayerSatisfied(playerId);
            View overlay = flipper.findViewById(R.id.card_play_animation_overlay_front);
            // Both card faces get the same overlay state, so flipping the card keeps it
            // consistent.
            overlay.setVisibility(isSatisfied ? View.VISIBLE : View.INVISIBLE);
            overlay = flipper.findViewById(R.id.card_play_animation_overlay_back);
            overlay.setVisibility(isSatisfied ? View.VISIBLE : View.INVISIBLE);
            Integer numSelected = selectionCounts.get(playerId);
            int selected = (null == numSelected ? 0 : numSelected);
            if (tradeInfoByPlayerId.containsKey(playerId)) {
                // update the play number
                int playNum = Integer.valueOf(tradeInfoByPlayerId.get(playerId).getCount()) - selected;
                CardViewHolder playerView = (CardViewHolder)flipper.getTag(R.id.tag_holder_cardview);
                playerView.setPlayNumber(playNum);
            }
        }
        // always update the lock state
        boolean locked = ((CardActions)owner.getActivity()).isCardLockedFor(playerId, false);
        CardViewHolder playerView = (CardViewHolder)flipper.getTag(R.id.tag_holder_cardview);
        playerView.setLocked(locked);
    }

    public void setTradeInfos(ArrayList<CardInfo> tradeCardInfo) {
        if (null != tradeCardInfo) {
            // A new map replaces the old one, so ids missing from the new list lose their info; a
            // null list keeps the previous map.
            HashMap<String, CardInfo> playerCounts = new HashMap<String, CardInfo>();
            for (CardInfo data : tradeCardInfo) {
                playerCounts.put(data.getPlayer().getPlayerId(), data);
            }
            this.tradeInfoByPlayerId = playerCounts;
        }
    }

    final ArrayList<String> getAllPlayerIds() {
        // Every displayed player id in display order, satisfied or not, unlike getPlayerIds.
        ArrayList<String> playerIds = new ArrayList<String>();
        for (PlayerData card : displayedCards) {
            playerIds.add(card.getPlayerId());
        }
        return playerIds;
    }

    public boolean isPlayerSatisfied(String playerId) {
        boolean satisfied = false;
        // without trade infos nothing is satisfied
        if (null != tradeInfoByPlayerId) {
            // account for the player being selected multiple times
            Integer selectedCount = selectionCounts.get(playerId);
            CardInfo data = tradeInfoByPlayerId.get(playerId);
            // A card is satisfied once its selected count reaches the required count. With
            // required 2, selecting 2 or 3 satisfies it and selecting 1 does not; an id with no
            // selection or no trade info is never satisfied.
            satisfied = (null != selectedCount && null != data && selectedCount >= data.getCount());
        }
        return satisfied;
    }

    /**
     * Get all the playerIds for cards which are displayed (so are available) but are not
     * yet satisfied regarding the required count
     */
    @Override
    public ArrayList<String> getPlayerIds() {
        ArrayList<String> playerIds = new ArrayList<String>();
        for (PlayerData card : displayedCards) {
            if (!isPlayerSatisfied(card.getPlayerId())) {
                playerIds.add(card.getPlayerId());
            }
        }
        return playerIds;
    }

    /**
     * Counts the non-satisfied cards before the given position, which gives the position
     * in the filtered data set.
     */
    @Override
    public int getPositionForItem(int position) {
        // Example: with items 0 to 3 and only item 1 satisfied, position 3 maps to 2. Each call
        // checks every earlier item, so the cost grows with position.
        int gridPostion = 0;
        for (int i = 0; i < position; i++) {
            if (!isPlayerSatisfied(((PlayerData)getItem(i)).getPlayerId())) {
                ++gridPostion;
            }
        }
        return gridPostion;
    }

    public void addToSelection(View view) {
        if (null != tradeInfoByPlayerId) {
            // The count goes up by one from a missing key, which means zero, and the tapped view
            // is rebound straight away to show the new overlay and play number.
            String playerId = (String)view.getTag(R.id.tag_player_id);
            Integer count = selectionCounts.get(playerId);
            if (null == count) {
                selectionCounts.put(playerId, 1);
            } else {
                selectionCounts.put(playerId, count + 1);
            }
            owner.adapter.bindCard((CardFlipper)view, playerId);
        }
    }

    /**
     * Called when a card is removed from the trade so have to update counts and views
     * @param view
     */
    public void removeFromSelection(View view) {
        String playerId = (String)view.getTag(R.id.tag_player_id);
        Integer count = selectionCounts.get(playerId);
        // An id with no count is not decremented; its view is only made visible.
        if (null == count) {
            view.setVisibility(View.VISIBLE);
        } else if (count == 1) {
            // Removing the key at a count of one keeps "missing" as the only way to mean zero.
            selectionCounts.remove(playerId);
        } else {
            selectionCounts.put(playerId, count - 1);
        }
        // update the first child view showing this player
        int childCount = gridView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = gridView.getChildAt(i);
            String current = (String)v.getTag(R.id.tag_player_id);
            if (null != current && playerId.contentEquals(current)) {
                owner.adapter.bindCard((CardFlipper)v, playerId);
                break;
            }
        }
    }

    @Override
    public void setCards(List<PlayerData> cards) {
        super.setCards(cards);
        // The id lookup is rebuilt from the new list, so getCardsForPlayerIds matches the cards
        // now set.
        cardsByPlayerId = new HashMap<String, PlayerData>();
        for (PlayerData playerData : cards) {
            cardsByPlayerId.put(playerData.getPlayerId(), playerData);
        }
    }

    public ArrayList<PlayerData> getCardsForPlayerIds(ArrayList<String> playerIds) {
        ArrayList<PlayerData> list = new ArrayList<PlayerData>();
        for (String playerId : playerIds) {
            // An unknown id adds a null entry, so the result has the same size and order as the
            // input.
            list.add(cardsByPlayerId.get(playerId));
        }
        return list;
    }
}
