/*
 * Feeds the melder store grid. Each non-header item wraps the base card view in a container with a
 * progress label, a progress bar and a trade button, and the card gets a gesture detector.
 * filterByFlags narrows the cards: a card passes a year filter if any selected year matches, and
 * must match every selected item. The cards are then sorted through CardSortComparator. Owned
 * counts come from setPlayerCounts, and required counts come from the meld item at the fragment's
 * current page. refreshNeededCounts derives neededCounts from both, and sorting, binding and
 * animation state read it.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.melderstore.MelderCard;
import com.pelnovan.android.fragment.melderstore.MelderStoreFragment;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MelderCardAdapter extends MiniCardAdapter  {

    /**
     * Package-visible so the tap listener can reach the fragment's flippers and grid gesture
     * listener. It also supplies the current meld page.
     */
    MelderStoreFragment cardFragment;
    /**
     * Owned card info keyed by player id, replaced whole by setPlayerCounts. It is null until that
     * call, so setPlayerCounts must run before refreshNeededCounts or before binding a card that
     * is on the page, since both dereference it.
     */
    private Map<String, CardInfo> ownedCounts;
    /**
     * Cards still needed per player for the current page. Only positive shortfalls are stored, so
     * a missing key means nothing is needed or the player is not on the page.
     */
    private HashMap<String, Integer> neededCounts = new HashMap<>();


    public MelderCardAdapter( Context c
                            , CardSelection selection
                            , List<PlayerData> originalCards
                            , boolean isSpecialStickyCard
                            , MelderStoreFragment parentFragment) {

        super(c, selection, originalCards, isSpecialStickyCard);

        cardFragment = parentFragment;
        // Adds the melder store filter to the inherited filter list. When selected, it keeps only
        // cards present in the current page's count map (bit 0x40 below).
        filters.add(new CardFilterItem(R.string.card_filter_item_melder_store, false, true));

        sortType = SortType.DEFAULT;
    }

    @Override
    protected Collection<PlayerData> filterByFlags(Collection<PlayerData> cardsToFilter) {

        // With no filter state, or no unlocked item selected, the input collection is returned
        // unchanged.
        if (filterState != null)
        {
            boolean selectedAllItems = true;

            for (CardFilterItem item : filters)
            {
                if (!item.isLocked() && item.isSelected())
                {
                    selectedAllItems = false;
                    break;
                }
            }

            if (!selectedAllItems)
            {
                ArrayList<PlayerData> filteredCards = new ArrayList<PlayerData>();

                HashSet<String> lockedIds = filterState.getLockedIds();
                HashSet<String> ownedCards = filterState.getOwnedIds();
                ArrayList<String> currentTeamIds = filterState.getCardNames();

                /*
                 * yearFlags allow us to use & (AND) checking on cards to see if they are
                 * potentially in an amalgam year
                 */
                int yearFlags = 0;
                // Selected years are ORed together, and a card passes if it shares any year bit.
                // With 2013 and 2015 selected, yearFlags is 0x0A, so a card printed only in 2014
                // (0x04) fails.
                for (CardFilterItem item : filters)
                {
                    if (!item.isLocked() && item.isSelected())
                    {
                        if (item.hasTitleRes(R.string.card_filter_year_2012))
                        {
                            yearFlags |= 0x01;
                        }
                        if (item.hasTitleRes(R.string.card_filter_year_2013))
                        {
                            yearFlags |= 0x02;
                        }
                        if (item.hasTitleRes(R.string.card_filter_year_2014))
                        {
                            yearFlags |= 0x04;
                        }
                        if (item.hasTitleRes(R.string.card_filter_year_2015))
                        {
                            yearFlags |= 0x08;
                        }
                        if (item.hasTitleRes(R.string.card_filter_year_2016))
                        {
                            yearFlags |= 0x10;
                        }
                    }
                }

                /*
                 * Should there have been no selected year flags, we should check against all possible
                 * cards against all possible years
                 */
                if (yearFlags == 0)
                {
                    yearFlags = Integer.MAX_VALUE;
                }

                /*
                 * Items is more straight-forward in that it doesn't restrict flags; we just look to
                 * see if all selected items match the cards flag equivalent
                 */
                int itemFlags = 0;
                for (CardFilterItem item : filters)
                {
                    if (!item.isLocked() && item.isSelected())
                    {
                        if (item.hasTitleRes(R.string.card_filter_item_playing_now))
                        {
                            itemFlags |= 0x01;
                        }
                        if (item.hasTitleRes(R.string.card_filter_item_cards_i_need))
                        {
                            itemFlags |= 0x2;
                        }
                        if (item.hasTitleRes(R.string.card_filter_item_cards_they_need))
                        {
                            itemFlags |= 0x4;
                        }
                        if (item.hasTitleRes(R.string.card_filter_item_is_locked))
                        {
                            itemFlags |= 0x08;
                        }
                        if (item.hasTitleRes(R.string.card_filter_item_is_in_selected_match))
                        {
                            itemFlags |= 0x10;
                        }
                        if (item.hasTitleRes(R.string.card_filter_item_available))
                        {
                            itemFlags |= 0x20;
                        }
                        if(item.hasTitleRes(R.string.card_filter_item_melder_store)){

                            itemFlags |= 0x40;
                        }
                    }
                }

                /*
                 * runs through each card and determines whether it matches the selected
                 * filters
                 */
                for (PlayerData card : cardsToFilter)
                {
                    int playerYearFlags = 0;

                    if (card.wasPrintedInYear("2012") || card.getYear() == 2012)
                        playerYearFlags |= 0x01;
                    if (card.wasPrintedInYear("2013") || card.getYear() == 2013)
                        playerYearFlags |= 0x02;
                    if (card.wasPrintedInYear("2014") || card.getYear() == 2014)
                        playerYearFlags |= 0x04;
                    if (card.wasPrintedInYear("2015") || card.getYear() == 2015)
                        playerYearFlags |= 0x08;
                    if (card.wasPrintedInYear("2016") || card.getYear() == 2016)
                        playerYearFlags |= 0x10;

                    // A card with none of these years gets every bit, so it passes any year
                    // selection: MAX_VALUE & 0x0A is non-zero.
                    if (playerYearFlags == 0)
                    {
                        playerYearFlags |= Integer.MAX_VALUE;
                    }
                    if ((playerYearFlags & yearFlags) != 0)
                    {
                        String playerId = card.getPlayerId();

                        /*
                         * Builds the card's flags, using the same bits as the item filters above
                         */
                        int checkFlags = 0;
                        // Bit mapping: 0x01 playing now, 0x02 id in the locked ids set, and 0x04
                        // not owned. 0x08 means isCardLockedFor holds, and 0x10 means the team
                        // matches either of the first two entries of getCardNames. 0x20 means
                        // available, and 0x40 means the card is on the current meld page.
                        if (card.isPlayingNow())
                            checkFlags |= 0x01;
                        if (lockedIds.contains(playerId))
                            checkFlags |= 0x02;
                        if (!ownedCards.contains(playerId))
                            checkFlags |= 0x04;
                        if (((CardActions)filterState).isCardLockedFor(playerId, false))
                            checkFlags |= 0x08;
                        if( currentTeamIds != null )
                        {
                            String playerTeam = card.getTeamId();
                            // currentTeamIds needs at least two entries here.
                            if (playerTeam.equals(currentTeamIds.get(0)) || playerTeam.equals(currentTeamIds.get(1)))
                                checkFlags |= 0x10;
                        }

                        // filterState is asked about availability only when that filter is
                        // selected, since the bit matters only then.
                        if( (itemFlags & 0x20) > 0 && filterState.hasCard(playerId,R.string.card_filter_item_available))
                            checkFlags |= 0x20;
                        if( getPlayerCountMap() != null ){
                            Integer i =  getPlayerCountMap().get(card.getPlayerId());
                            if(i !=null){

                                checkFlags |= 0x40;
                            }
                        }

                        /*
                         * Tests all card options against flag on cardsToFilter, all of them must pass.
                         */
                        if ((checkFlags & itemFlags) == itemFlags)
                            filteredCards.add(card);
                    }
                }
                // Example: playing now plus melder store gives itemFlags 0x41. A card playing now
                // but absent from the page map has checkFlags 0x01, and 0x01 & 0x41 is not 0x41,
                // so it is dropped.
                cardsToFilter = filteredCards;
            }
        }
        return cardsToFilter;
    }



    @Override
    protected void sortCards(ArrayList<PlayerData> cardsToSort) {
        switch (sortType)
        {
            case FEWEST_REMAINING:
            case DEFAULT:
            	// Both sort types use CardSortComparator, which reads this adapter's sort type,
            	// direction and neededCounts. FEWEST_REMAINING therefore reflects counts only as
            	// of the last refreshNeededCounts. Headers are rebuilt only when this adapter is
            	// an a_2 and a grid is attached.
            	Collections.sort(cardsToSort, new CardSortComparator(this));
            	if( this instanceof a_2 && gridView!= null ){

            		setHeaderLayouts(sortType);
                    buildHeaders(cardsToSort, sortType);
                }
                break;
            default:
                super.sortCards(cardsToSort);
                break;
        }
    }

    /**
     * Stores needed = page total minus owned for each player on the current page, keeping only
     * positive results. A total of 5 with 3 owned stores 2, while 6 owned stores nothing. With no
     * current page map, the previous needed counts are kept, not cleared.
     */
    public void refreshNeededCounts()
    {
        if (getPlayerCountMap() != null)
        {
            ArrayList<String> playerIds = new ArrayList<String>(getPlayerCountMap().keySet());

            neededCounts.clear();

            for (String playerId : playerIds)
            {
                int playNumber = ownedCounts.get(playerId) == null ? 0 : ownedCounts.get(playerId).getCount();

                int playTotal = getPlayerCountMap().get(playerId);

                int cardsNeeded = playTotal - playNumber;

                if (cardsNeeded > 0)
                {
                    neededCounts.put(playerId, cardsNeeded);
                }
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Header rows keep the base header view.
        if( isHeaderPosition(position ) ){ //just return the normal header view
        	 view = super.getView(position,view,null);

        }else {

             if( view ==  null){
                 LayoutInflater li = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                 view = li.inflate(R.layout.item_melder_store_card_container_small, parent, false);
             }

            // The container remembers its card flipper in a tag. The flipper is detached first so
            // super.getView can reuse it as the convert view, then re-added at index 0 so the card
            // stays the container's first child.
            CardFlipper fl  = (CardFlipper)view.getTag(R.id.tag_melder_holder_cardview);

            if( fl != null ){
                ((LinearLayout )view).removeView(fl);
            }


            View newView = super.getView(position, fl, (LinearLayout) view);

            // A fresh detector and tap listener are built on every bind, so the listener carries
            // this call's position.
            GestureDetector gd = new GestureDetector(context, new CardTapListener(this, position));

            newView.setOnTouchListener(new GestureTouchListener(this,gd));

            view.setTag(R.id.tag_melder_holder_cardview, newView);

            ((LinearLayout)view).addView(newView,0);

            y = view;



            bindPlayerViews(view, position);
        }


        return view;
    }

    private void bindPlayerViews(View view, int position) {


        TextView  progressView = (TextView)view.findViewById(R.id.melder_card_progress_bar_text);
        ImageView tradeButton  = (ImageView)view.findViewById(R.id.melder_card_trade_button);

        PlayerData card = (PlayerData)getItem(position);
        String playerId = card.getPlayerId();
        HashMap<String,Integer> countMap = getPlayerCountMap();

        if( countMap != null && countMap.get(playerId) != null ){
            // Cards missing from the current page's map skip the count views.
            int playerOwnCount = ownedCounts.get(playerId) == null ? 0 : ownedCounts.get(playerId).getCount();
            Integer neededCount = countMap.get(playerId);
            // The label caps owned at needed, so 7 owned of 5 needed reads "5 of 5". The progress
            // bar below uses the uncapped owned count.
            int playerCount = playerOwnCount > neededCount ? neededCount : playerOwnCount;
            progressView.setText(playerCount + " of " + neededCount);

            CardFlipper f = (CardFlipper)view.getTag(R.id.tag_melder_holder_cardview);
            CardViewHolder h = (CardViewHolder) f.getTag(R.id.tag_holder_cardview);

            if( f == null || h == null ){
                return;
            }

            h.setPlayNumber(playerOwnCount);

            // Animation turns on when the player has no needed-count entry, meaning no shortfall
            // was recorded at the last refresh.
            if(neededCounts.get(playerId) == null ){

                h.setPlayAnimating(true);
            } else{
                h.setPlayAnimating(false);
            }

            ProgressBar progressBar =
                    (ProgressBar)view.findViewById(R.id.melder_card_progress_bar);

            // Progress is owned over needed, scaled to the bar's max: 3 of 4 with a max of 100
            // gives 75.
            progressBar.setProgress((int)(progressBar.getMax() * ((float)playerOwnCount/(float)neededCount)));

        }

        // The trade button is wired for every card, including those that skip the count views.
        tradeButton.setOnClickListener(new CardClickListener(this, playerId));
    }


    /**
     * Keys entries by player id. With duplicate ids, the later entry replaces the earlier one.
     */
    public void setPlayerCounts(List<CardInfo> playerCounts)
    {
        HashMap<String, CardInfo> ownPlayerCounts = new HashMap<>();

        for (CardInfo card : playerCounts)
        {
            ownPlayerCounts.put(card.getPlayer().getPlayerId(), card);
        }

        this.ownedCounts = ownPlayerCounts;
    }

    /**
     * Takes the counts of the meld item at the fragment's current page from MelderStoreFragment's
     * static meld list. Returns null when that list is empty or the item is null.
     */
    private HashMap<String,Integer> getPlayerCountMap(){
        HashMap<String,Integer> counts = null;

        if( MelderStoreFragment.getMeldItems().size() != 0 ){
        MelderCard c = MelderStoreFragment.getMeldItems().get( cardFragment.getCurrentPage());

            if( c != null ) {
                counts = c.getCounts();
            }
        }
        return counts;
    }

    /**
     * The number of players on the current page, or 0 when there is no page map.
     */
    public int getPlayerCount(){
        HashMap<String,Integer> m = getPlayerCountMap();
        return m != null ? m.size(): 0;
    }

    /**
     * Returns the adapter's own map, which CardSortComparator reads while sorting.
     */
    public HashMap<String, Integer> getNeededCounts()
    {
        return neededCounts;
    }

    /**
     * Returns the inherited list of cards currently displayed.
     */
    public ArrayList<PlayerData> getCards()
    {
    	return displayedCards;
    }

}
