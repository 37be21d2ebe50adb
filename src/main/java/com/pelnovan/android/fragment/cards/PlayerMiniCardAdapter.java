/*
 * Serves as the base adapter for grids of player mini cards. It keeps a map from player id to card
 * info and restores the user's saved sort when it is constructed. It marks each non-header card
 * view as locked or unlocked through the host's CardActions. It sorts with its own comparator for
 * DATE_ACQUIRED and passes every other sort type to the base class.
 */
package com.pelnovan.android.fragment.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import dev.dworks.libs.astickyheader.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PlayerMiniCardAdapter extends MiniCardAdapter {
    /** property holding the players */
    Map<String, CardInfo> playersById;
    CardSelection host;

    public PlayerMiniCardAdapter(Context context, CardSelection host, List<PlayerData> objects, Map<String, CardInfo> players, boolean cropFaces) {
        super(context, host, objects, cropFaces);
        playersById = players;
        this.host = host;
        UserSession session = UserSession.getInstance();
        // The saved sort is applied only when faces are not cropped. A saved CLUB sort is replaced
        // by RARITY, and a null saved type leaves the base adapter's default sort.
        if (!cropFaces) {
            SortType type = session.getSavedSortType();
            if (type == SortType.CLUB) {
                type = SortType.RARITY;
            }
            if (type != null) {
                setSort(type, session.getSavedSortDirection());
            }
        }
        
        session.addListener(this);
    }
    
    public Map<String, CardInfo> getPlayersById(){
        return playersById;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // get views
        View view =null;
        // Header rows exist only in a SortedHeaderAdapter subclass and skip lock marking. Every
        // other view must be a CardFlipper tagged with a player id and a CardViewHolder.
        if (this instanceof SortedHeaderAdapter && isHeader(position)) {
            view =  super.getView(position, convertView, parent);
        } else {
            view = super.getView(position, convertView, parent);
    
            CardFlipper cardView = (CardFlipper)view;
            String pid = (String)cardView.getTag(R.id.tag_player_id);
            // The host must implement CardActions, or this cast throws.
            boolean isLocked = ((CardActions)host).isCardLockedFor(pid, false);
            CardViewHolder viewHolder = (CardViewHolder)cardView.getTag(R.id.tag_holder_cardview);
            viewHolder.setLocked(isLocked);
        }
        return view;
    }

    /**
     * Builds a new map keyed by each info's player id and replaces the old one instead of updating
     * it. A duplicate id keeps its last entry.
     */
    public void setPlayers(List<CardInfo> playerInfos) {
        HashMap<String, CardInfo> map = new HashMap<String, CardInfo>();
        for (CardInfo c : playerInfos) {
            map.put(c.getPlayer().getPlayerId(), c);
        }
        playersById = map;
    }

    @Override
    protected void sortCards(ArrayList<PlayerData> cards) {
        if (this.sortType == SortType.DATE_ACQUIRED) {
            Collections.sort(cards, new CardSortComparator(this));
            // Headers are rebuilt for the new order only in an a_2 subclass whose gridView is
            // already set.
            if (this instanceof a_2 && gridView != null) {
                setHeaderLayouts(sortType);
                buildHeaders(cards, sortType);
            }
        } else {
            super.sortCards(cards);
        }
    }
}
