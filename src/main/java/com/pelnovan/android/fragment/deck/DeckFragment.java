/*
 * Builds and drives the deck screen in one of three modes read from the fragment arguments: EDIT
 * wires the boost bar, search and reset buttons; ELIGIBLE_CARDS shows eligible totals; PLAY adds a
 * strip of ten card slots plus fling gestures handled by DeckFlingListener. onCreate makes the
 * flipper pool, onActivityCreated binds views and listeners, and setDeckData later supplies the
 * adapter, which then fills the grid, the slots and the header. Many fields are package-visible
 * because the listener classes take this fragment and read or change them directly. Boost
 * accounting lives in deckDatabase.boostUsed and cardsInDeckCount, recomputed in full by
 * recalculateBoost or updateHeader and adjusted by onCardCountChanged.
 */
package com.pelnovan.android.fragment.deck;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardFrameLayout;
import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.activity.deck.DeckActivity.DeckMode;
import com.pelnovan.android.activity.deck.DeckCardAdapter;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.ui.views.ShearedRectangle;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.a_2;
import dev.dworks.libs.astickyheader.ui.HeaderLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

/**
 * 
 * Fragment showing the deck's card grid in EDIT, ELIGIBLE_CARDS or PLAY mode.
 *
 */
public class DeckFragment extends SwipeRefreshFragment
{
    /**
     * Shared with the listeners; null until onActivityCreated and again after onDestroy.
     */
    GridView gridView = null;
    /**
     * Defaults to EDIT and is replaced in onActivityCreated from the argument ordinal.
     */
    DeckMode deckMode = DeckMode.EDIT;
    
    // Action bar views
    View autoBuildButton = null;
    View removeAllButton = null;
    View refreshButton = null;
    View expandButton = null;
    private SearchView searchView = null;
    View filterButton = null;
    
    // Currently selected player
    String selectedPlayerId = null;

    // Data adapter
    DeckCardAdapter deckData = null;
    /**
     * Deck model taken from the adapter in setDeckData; most header and boost code dereferences
     * it, so those paths need the adapter set first.
     */
    ContestDeck deckDatabase = null;
        
    // State for Edit Mode when card selected
    PlayerDeckInfo selectedPlayerInfo = null;
    private CardFlipper selectedFlipper = null;
    /**
     * Copies of the adapter's slot ids and slot order made when a card is selected for editing;
     * returned by getPlayerIds and getCardIds.
     */
    ArrayList<String> playerIdsSnapshot = null;
    private LinkedList<Integer> cardIdsSnapshot = null;
    
    // Mode-specific header texts
    private TextView boostNumberText = null;
    private TextView cardCountText = null;
    private TextView playsText = null;
    
    // In-deck filter state
    private boolean highlighted = false;
    
    // Boost row
    private RelativeLayout boostRow;
    ShearedRectangle boostProgress = null;
    /**
     * Running card total shown in cardsInDeckText; reset by the full recounts and moved up or down
     * by onCardCountChanged.
     */
    int cardsInDeckCount = 0;
    TextView cardsInDeckText;
    private TextView maxBoostText;
    
    // Deck in PLAY mode
    ArrayList<RelativeLayout> cardSlots = null;
    /**
     * Set only in PLAY mode; in the other modes this, flingDetector, cardSlots and
     * cardsInPlayLayout stay null.
     */
    DeckFlingListener flingListener;
    GestureDetector flingDetector;
    CardFlipGroup flipperPool;
    /**
     * Handler created on the thread that constructs the fragment; DeckFlingListener posts
     * flingResetRunnable to it after a fling.
     */
    Handler handler = new Handler();
    Runnable flingResetRunnable = new ScrollResetTask(this);
    /**
     * Set true by DeckFlingListener when a horizontal fling starts, just before flingResetRunnable
     * is posted.
     */
    boolean flinging;
    private LinearLayout cardsInPlayLayout;
    private View emptyView;
    private ProgressBar progressBar;
    private DeckGestureListener scrollListener;
    /**
     * Detector built on DeckGestureListener in onActivityCreated for gestures on grid cells.
     */
    GestureDetector cardGestureDetector;

    /**
     * Instantiate a fragment with the given mode
     * @param mode
     * @return
     */
    public static DeckFragment newInstance(DeckMode mode)
    {
        final DeckFragment fragment = new DeckFragment();

        final Bundle args = new Bundle();
        
        // The mode travels as its enum ordinal, so onActivityCreated depends on DeckMode keeping
        // the same constant order.
        args.putInt("DECK_MODE_EXTRA", mode.ordinal());
        
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() 
    {
        return R.layout.fragment_deck;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // The CardFlipGroup holds the set of flipper views
        flipperPool = new CardFlipGroup();
    }
    
    @Override
    protected int getSwipeableChildId()
    {
        return R.id.playersGridView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);
        
        // Read arguments
        final Bundle args = getArguments();
        // A missing argument falls back to EDIT; an ordinal outside DeckMode.values() would throw
        // ArrayIndexOutOfBoundsException.
        final int modeIndex = args.getInt("DECK_MODE_EXTRA", DeckMode.EDIT.ordinal());
        deckMode = DeckMode.values()[modeIndex];

        // Set up action bar
        final View parent = getView();
        
        // Each branch hides the parts of the shared layout its mode does not use and binds
        // listeners for the views it keeps.
        if (deckMode == DeckMode.EDIT)
        {
            // Disable cards in play
            parent.findViewById(R.id.cards_in_play_strip).setVisibility(View.GONE);

            // Disable selected card
            parent.findViewById(R.id.selected_card_header).setVisibility(View.GONE);

            // Disable bottom half
            parent.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
            
            // Hide expand button and show auto build button
            final View topHalf = parent.findViewById(R.id.deck_action_bar_top);
            expandButton = topHalf.findViewById(R.id.expand_button);
            expandButton.setVisibility(View.GONE);
            autoBuildButton = topHalf.findViewById(R.id.auto_build_button);
            autoBuildButton.setVisibility(View.VISIBLE);
            autoBuildButton.setOnClickListener(new ResetClickListener(this));
            
            refreshButton = topHalf.findViewById(R.id.refresh_button);
            refreshButton.setVisibility(View.GONE);
            removeAllButton = topHalf.findViewById(R.id.remove_all_button);
            removeAllButton.setOnClickListener(new ResetDeckClickListener(this));
            
            // Show in-deck filter
            highlighted = false;
            // expandButton is rebound here to the in-deck filter view, which toggleHighlight later
            // casts to TextView.
            expandButton = topHalf.findViewById(R.id.in_deck_filter);
            expandButton.setVisibility(View.VISIBLE);
            expandButton.setOnClickListener(new ShowSearchClickListener(this));

            // Boost progress bar and associated controls
            boostRow = (RelativeLayout)parent.findViewById(R.id.boost_row);
            // Has no effect while deckDatabase is null; setDeckData calls it again once the model
            // is known.
            updateBoostVisibility();
            boostProgress = (ShearedRectangle)boostRow.findViewById(R.id.boost_progress);
            cardsInDeckText = (TextView)boostRow.findViewById(R.id.cards_in_deck_text);
            maxBoostText = (TextView)boostRow.findViewById(R.id.max_boost_text);
            
            searchView = (SearchView)topHalf.findViewById(R.id.search_view);
            searchView.setOnSearchClickListener(new HideAllViewsClickListener(this));
            searchView.setOnCloseListener(new ShowAllViewsCloseListener(this));
            searchView.setOnQueryTextListener(new SearchQueryListener2(this));
            styleSearchView(searchView);
            
            // Show the filter button
            filterButton = topHalf.findViewById(R.id.filter_button);
            filterButton.setOnClickListener(new DeckDoneClickListener3(this));
        }
        else if (deckMode == DeckMode.ELIGIBLE_CARDS)
        {
            // Hide the stats area and show the ELIGIBLE_CARDS stats, and bind the proper views
            final RelativeLayout cardsInPlayStrip = (RelativeLayout)parent.findViewById(R.id.cards_in_play_strip);
            // ELIGIBLE_CARDS reuses the cards-in-play strip but swaps its stats area for the
            // eligible-cards stats and hides the slot row.
            cardsInPlayStrip.findViewById(R.id.stats_area).setVisibility(View.GONE);
            final RelativeLayout eligibleCards = (RelativeLayout)cardsInPlayStrip.findViewById(R.id.eligible_cards_stats);
            eligibleCards.setVisibility(View.VISIBLE);
            boostNumberText = (TextView)eligibleCards.findViewById(R.id.boost_number_text);
            cardCountText = (TextView)eligibleCards.findViewById(R.id.card_count_text);
            cardsInPlayStrip.setVisibility(View.VISIBLE);
            
            cardsInPlayStrip.findViewById(R.id.cards_in_play_linear_layout).setVisibility(View.GONE);
            
            // Disable selected card
            parent.findViewById(R.id.selected_card_header).setVisibility(View.GONE);
            
            // Disable bottom half
            parent.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
            
            // Hide action bar buttons
            final View topHalf = parent.findViewById(R.id.deck_action_bar_top);
            expandButton = topHalf.findViewById(R.id.expand_button);
            expandButton.setVisibility(View.GONE);
            autoBuildButton = topHalf.findViewById(R.id.auto_build_button);
            autoBuildButton.setVisibility(View.GONE);
            refreshButton = topHalf.findViewById(R.id.refresh_button);
            refreshButton.setVisibility(View.GONE);
            removeAllButton = topHalf.findViewById(R.id.remove_all_button);
            removeAllButton.setVisibility(View.GONE);

            searchView = (SearchView)topHalf.findViewById(R.id.search_view);
            searchView.setOnSearchClickListener(new HideSearchClickListener(this));
            searchView.setOnCloseListener(new SearchCloseHideListener(this));
            searchView.setOnQueryTextListener(new SearchQueryFilterListener(this));
            styleSearchView(searchView);
            
            // Show the filter button
            filterButton = topHalf.findViewById(R.id.filter_button);
            filterButton.setOnClickListener(new DeckDoneClickListener(this));
        }
        else if (deckMode == DeckMode.PLAY)
        {
            // Create gestures
            flingListener = new DeckFlingListener(this);
            // The detector feeds DeckFlingListener, which reads gridView, cardSlots and
            // flipperPool from this fragment.
            flingDetector = new GestureDetector(getActivity(), flingListener);
            
            // Set up card slots
            cardsInPlayLayout = (LinearLayout)getView().findViewById(R.id.cards_in_play_linear_layout);
            // Must follow the cardsInPlayLayout lookup, since createCardSlots adds its slots to
            // that layout.
            createCardSlots();
            cardsInPlayLayout.setVisibility(View.VISIBLE);
            
            final RelativeLayout cardsInPlayStrip = (RelativeLayout)parent.findViewById(R.id.cards_in_play_strip);
            // In PLAY the two header text fields point at the rank and points views, which
            // updateHeader fills with rank and points.
            boostNumberText = (TextView)cardsInPlayStrip.findViewById(R.id.rank_text);
            cardCountText = (TextView)cardsInPlayStrip.findViewById(R.id.pts_text);
            playsText = (TextView)cardsInPlayStrip.findViewById(R.id.plays_text);

            // Disable selected card
            parent.findViewById(R.id.selected_card_header).setVisibility(View.GONE);
            
            // Disable bottom half
            parent.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
            
            // Wire up header buttons
            final View topHalf = parent.findViewById(R.id.deck_action_bar_top);
            refreshButton = topHalf.findViewById(R.id.refresh_button);
            removeAllButton = topHalf.findViewById(R.id.remove_all_button);
            expandButton = topHalf.findViewById(R.id.expand_button);
            filterButton = topHalf.findViewById(R.id.filter_button);
            
            // Always show "refresh" button in this mode
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            removeAllButton.setOnClickListener(new ClearDeckClickListener(this));
            parent.findViewById(R.id.add_max_button).setOnClickListener(new FillDeckClickListener(this));
            
            searchView = (SearchView)topHalf.findViewById(R.id.search_view);
            searchView.setOnSearchClickListener(new HideViewsClickListener(this));
            searchView.setOnCloseListener(new SearchCloseShowListener(this));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            styleSearchView(searchView);
            
            // Show the filter button
            filterButton = topHalf.findViewById(R.id.filter_button);
            filterButton.setOnClickListener(new DeckDoneClickListener2(this));
        }
        
        // Set up empty view
        emptyView = parent.findViewById(R.id.empty);
        ((TextView)emptyView.findViewById(R.id.title)).setText(R.string.no_cards);

        // Our main grid view
        gridView = ((GridView) parent.findViewById(R.id.playersGridView));
        // A transparent selector removes the default pressed highlight on grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnTouchListener(new GridTouchListener(this));
        gridView.setOnItemClickListener(new EmptyItemClickListener(this));

        final DeckScrollListener listener = new DeckScrollListener(this, ImageLoader.getInstance(), false, false);
        gridView.setOnScrollListener(listener);

        progressBar = (ProgressBar) parent.findViewById(R.id.progressBar);
        
        // Detect gestures on GridView cells
        scrollListener = new DeckGestureListener(this);
        cardGestureDetector = new GestureDetector(getActivity(), scrollListener);
        
        ((DeckActivity)getActivity()).filterHeaderLayout = (RelativeLayout)getActivity().findViewById(R.id.filter_header_layout);
    }

    /**
     * Looks up the platform SearchView's internal child views by their android:id names through
     * getIdentifier, then restyles the search icon, the plate background and the query text; it
     * assumes each id resolves to a view of the cast type.
     */
    public void styleSearchView(SearchView view)
    {
        // Set look of search view
        final ImageView iv = (ImageView)view.findViewById(getResources().getIdentifier("android:id/search_button", null, null));
        iv.setImageResource(R.drawable.ic_action_search);
        final View linearLayout = view.findViewById(getResources().getIdentifier("android:id/search_plate", null, null));
        linearLayout.setBackgroundResource(R.drawable.bg_edit_text);
        final TextView textView = (TextView)view.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // White at alpha 0x66, about 40% opacity, for the hint text.
        textView.setHintTextColor(0x66FFFFFF);
    }
    
    /**
     * Set the data adapter to be used by this fragment
     * @param deckData
     */
    public void setDeckData(DeckCardAdapter deckData)
    {
        this.deckData = deckData;
        // A null adapter only shows the progress bar; the grid keeps whatever adapter it already
        // had.
        if (deckData == null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            this.deckDatabase = deckData.getDeckModel();
            updateBoostVisibility();
            
            // Set up the grid
            final int paddingSmall = getResources().getDimensionPixelSize(R.dimen.padding_small);
            // Three columns; showSelectedCard uses getNumColumns to skip a header row.
            gridView.setNumColumns(3);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setVerticalSpacing(paddingSmall);
            gridView.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);
            progressBar.setVisibility(View.GONE);
            // Flippers are gathered and handed to the adapter before it becomes the grid's
            // adapter.
            if (flipperPool != null)
            {
                collectFlippers();
                deckData.setFlipGroup(flipperPool);
            }
            gridView.setAdapter(deckData);
            
            // Slots exist only in PLAY, where createCardSlots ran.
            if(deckMode == DeckMode.PLAY){
            	fillCardSlots();
            }
            
            updateHeader();
        }
        
        // For an a_2 adapter the top padding is dropped, the adapter is attached to the grid,
        // registers its observer and is set again as the grid's adapter; a null adapter never
        // passes instanceof.
        if(deckData instanceof a_2)
        {
            int paddingSmall = getResources().getDimensionPixelSize(R.dimen.padding_small);
            gridView.setPadding(paddingSmall, 0, paddingSmall, paddingSmall);
            deckData.attachGrid(gridView);
            deckData.registerObserver();
            gridView.setAdapter(deckData);
        }
        if (deckData != null)
        {
            deckData.updateFilterHeader(getFilterHeader(), deckData.getActiveFilters());
        }
    }

    /**
     * Rebuilds the pool from direct children of the cards-in-play row that are CardFlipper
     * instances; clearing first stops repeated calls from adding duplicates, and without that row
     * the pool is left empty.
     */
    private void collectFlippers()
    {
        // We don't have views if we're in the middle of finishing up
        flipperPool.clear();
        if (cardsInPlayLayout != null)
        {
            final int childCount = cardsInPlayLayout.getChildCount();
            for (int childIndex = 0; childIndex < childCount; ++childIndex)
            {
                final View child = cardsInPlayLayout.getChildAt(childIndex);
                if (child != null)
                {
                    if (child instanceof CardFlipper)
                    flipperPool.addFlipper((CardFlipper)child);
                }
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Detaches the slots and the adapter and releases the pool before nulling the views, so
        // code that tests these fields for null, such as collectFlippers, skips its work
        // afterwards.
        if(cardsInPlayLayout != null) cardsInPlayLayout.removeAllViews();
        if(gridView != null) gridView.setAdapter(null);
        
        if(flipperPool != null) flipperPool.release();
        
        gridView = null;
        cardsInPlayLayout = null;
        progressBar = null;
        
        super.onDestroy();
    }
    
    /**
     * Maps an adapter position to the on-screen child, where child i holds position first + i;
     * e.g. with first visible 12 and pos 14 it returns child 2, and positions off screen give
     * null.
     */
    View getVisibleChildAt(int pos)
    {
        View result = null;
        final int numChildren = gridView.getChildCount();
        final int first = gridView.getFirstVisiblePosition();
        for (int i = 0; i < numChildren; ++i)
        {
            if (first + i == pos)
            {
                result = gridView.getChildAt(i);
            }
        }
        return result;
    }
    
    /**
     * Creates card slots with scaled cards to make room
     * for the 10.
     */
    private void createCardSlots() {
        // Ten slots share the full screen width with nine micro gaps between them and small
        // padding at both ends.
        final Point screensize = ImageLoadHelper.getDisplaySize(getActivity());
        final int padding_width = getResources().getDimensionPixelSize(R.dimen.padding_small);
        final int teeny_padding_width = getResources().getDimensionPixelSize(R.dimen.padding_micro);
        final int row_width = screensize.x;
        // E.g. width 1080, micro padding 2 and small padding 8 give (1080 - 18 - 16) / 10 = 104.6
        // px per cell.
        final float cellWidth = ((row_width - (teeny_padding_width * 9) - (padding_width*2))/10F);
        // Height scales the card height by cellWidth / cardWidth, keeping the card's aspect ratio;
        // the int cast drops the fraction.
        final int cellHeight = (int)(CardFrameLayout.cardHeight * cellWidth / CardFrameLayout.cardWidth);
                
        // The index in cardSlots is the slot number used by fillCardSlots, showCardInSlot and
        // DeckFlingListener.onDoubleTap.
        cardSlots = new ArrayList<RelativeLayout>();
        for(int i = 0; i < 10; i++) {
        	RelativeLayout cardsInPlayCell = new RelativeLayout(getActivity());
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)cellWidth, cellHeight);
        	cardsInPlayCell.setLayoutParams(params);
        
    		cardsInPlayCell.setBackgroundColor(getResources().getColor(R.color.gray_dark));
        	cardsInPlayLayout.addView(cardsInPlayCell);
        	cardSlots.add(cardsInPlayCell);
        }
    }
    
    /**
     * Populates card slots
     */
    public void fillCardSlots() {
    	// Slot i shows the id at index i, and an empty string marks an empty slot that is only
    	// cleared; the list must not be longer than the ten slots, or get(i) throws.
    	ArrayList<String> playerIds = deckData.getDeckSlots();
	 	for(int i = 0; i < playerIds.size(); i++) {
    		// Clear out the child
    		cardSlots.get(i).removeAllViews();
    		
    		// fill the card slot in with the flipper
    		String pid = playerIds.get(i);
    		if(!pid.equals("")){
	    		showCardInSlot(i, pid);
    		}
    	}
    }
        
    /**
     * Displays a specific card in a specific card slot.
     * 
     * @param slot the slot in which to put the card.
     * @param pid the player id of the card to put in the slot.
     */
    void showCardInSlot(int slot, String pid) {
        // Ids the adapter does not know leave the slot empty.
        if (deckData.getPlayerIdSet().contains(pid))
        {
            final CardFlipper cardToShow = (CardFlipper) deckData.createDeckViewForPlayer(getActivity(), pid, true);

            cardToShow.setVisibility(View.VISIBLE);

            cardToShow.setOnTouchListener(new CardFlipTouchListener(this));
            cardSlots.get(slot).addView(cardToShow);
        }
    }
    
    /**
     * Show the currently selected card.
     * 
     * @param playerId
     */
    public void showSelectedCard(String playerId)
    {
        // Needs the adapter, the model and at least one laid-out grid child, since the
        // selected-card container is sized from a grid cell.
        selectedPlayerId = playerId;
        selectedPlayerInfo = deckDatabase.getPlayerDeckInfo(playerId);

        // Create a snapshot of the lists we're editing
        playerIdsSnapshot = new ArrayList<String>(deckData.getDeckSlots());
        final LinkedList<Integer> cards = deckData.getSlotOrder();
        cardIdsSnapshot = new LinkedList<Integer>(cards);
        deckData.setShowingDeck(true);
        
        // Disable up
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);

        final View parent = getView();
        
        // Disable cards in play
        parent.findViewById(R.id.cards_in_play_strip).setVisibility(View.GONE);
        
        // Hide action bars
        parent.findViewById(R.id.deck_action_bar_top).setVisibility(View.GONE);
        parent.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
        
        // Show selected card container and card
        final View selectedCardHeader = parent.findViewById(R.id.selected_card_header);
        selectedCardHeader.setVisibility(View.VISIBLE);
        selectedFlipper = (CardFlipper) deckData.getViewForPlayer(getActivity(), playerId, false);
        final RelativeLayout container = (RelativeLayout)selectedCardHeader.findViewById(R.id.selected_card_container);
        final RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)container.getLayoutParams();
        View firstCard = gridView.getChildAt(0);
        // A sticky header fills the first row, so the first card sits at index numColumns, 3 as
        // set in setDeckData.
        if (firstCard instanceof HeaderLayout)
        {
            firstCard = gridView.getChildAt(gridView.getNumColumns());
        }
        rl.width = firstCard.getWidth();
        rl.height = firstCard.getHeight();
        container.setLayoutParams(rl);
        // Runs before the flipper joins the container and needs selectedFlipper and
        // selectedPlayerId, both set above.
        refreshSelectedCardCount();
        container.addView(selectedFlipper);
    }

    public ArrayList<String> getPlayerIds()
    {
        return playerIdsSnapshot;
    }

    public LinkedList<Integer> getCardIds()
    {
        return cardIdsSnapshot;
    }

    /**
     * Hide the currently selected card.
     */
    public void hideSelectedCard()
    {
        // Undoes showSelectedCard: clears the selection, restores the top action bar and the
        // cards-in-play strip, removes the flipper and re-enables up navigation.
        selectedPlayerId = null;
        selectedPlayerInfo = null;
        playerIdsSnapshot = null;
        
        final View parent = getView();
        
        // Show cards in play
        parent.findViewById(R.id.cards_in_play_strip).setVisibility(View.VISIBLE);

        parent.findViewById(R.id.deck_action_bar_top).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.deck_action_bar_bottom).setVisibility(View.GONE);
        
        // Remove selected card and hide its container
        final View selectedCardHeader = parent.findViewById(R.id.selected_card_header);
        final RelativeLayout selectedCardContainer = (RelativeLayout)selectedCardHeader.findViewById(R.id.selected_card_container);
        selectedCardContainer.removeView(selectedFlipper);
        selectedCardHeader.setVisibility(View.GONE);

        selectedFlipper = null;

        // Enable up
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    
    final void refreshSelectedCardCount()
    {
        // Copies still free are the model's numInDeck minus those the adapter counts in slots;
        // e.g. 3 and 1 give 2, and at 0 the play number animates.
        final int count = deckDatabase.getPlayerDeckInfo(selectedPlayerId).numInDeck - deckData.countInDeck(selectedPlayerId);
        CardViewHolder cardview = (CardViewHolder)selectedFlipper.getTag(R.id.tag_holder_cardview);
        cardview.setPlayNumber(count);
        cardview.setPlayAnimating(count == 0);
    }
    
    
    /**
     * Fill the deck within the boost limit and update
     * the cards in deck count, as well as boost bar.
     */
    final void recalculateBoost(){	
		// Recalc cards in deck
		{
			// Greedy fill: every eligible card's count is zeroed, then players are taken in
			// BoostCardComparator order and each gets as many copies as the remaining boost pays
			// for, up to the number available.
			Collection<String> myEligible = deckDatabase.getMyEligiblePlayerIds();
			for (String myEligiblePlayerId : myEligible)
			{
			    deckDatabase.setNumberInDeck(myEligiblePlayerId, 0);
			}
		}
		cardsInDeckCount = 0;
		ArrayList<PlayerData> boostPlayerList = new ArrayList<PlayerData>(deckData.getPlayerList());
        Collections.sort(boostPlayerList, new BoostCardComparator(this));
		ArrayList<String> inPlayerList = new ArrayList<String>();
		float boostLeft = deckDatabase.getMaxBoost();
		deckDatabase.boostUsed = 0.0f;
		for(PlayerData pd : boostPlayerList){
			String pid = pd.getPlayerId();
			int deckCap;
			float boost = pd.getBoost();
			// With no boost limit (-1, or 0), a player takes all available copies without boost
			// being checked.
			if(deckDatabase.getMaxBoost() <= 0) {
				deckCap = deckDatabase.getPlayerDeckInfo(pid).numAvailableForDeck;
			} else {
				// E.g. max boost 10: a boost-3 player with 2 available gets min((int)(10/3) = 3,
				// 2) = 2, leaving 4; a boost-2.5 player with 4 available then gets
				// min((int)(4/2.5) = 1, 4) = 1, leaving 1.5. A zero boost gives Infinity, which
				// the int cast turns into Integer.MAX_VALUE, so the cap becomes the available
				// count.
				int numFromLeftBoost = (int)(boostLeft / (boost));
				deckCap = Math.min(numFromLeftBoost, deckDatabase.getPlayerDeckInfo(pid).numAvailableForDeck);
			}
			// Players that fit no copy stay at zero and are left out of inPlayerList.
			if(deckCap > 0){
				inPlayerList.add(pid);
		    	deckDatabase.setNumberInDeck(pid, deckCap);
		    	cardsInDeckCount += deckCap;
		    	deckDatabase.boostUsed += deckCap * boost;					
		    	boostLeft -= deckCap * boost;
			}
		}
        // Set and display / hide progress bar
		{
			cardsInDeckText.setText(getString(R.string.cards_in_deck) + " " + Integer.toString(cardsInDeckCount));
			if (deckDatabase.getMaxBoost() <= 0)
			{
			    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)boostProgress.getLayoutParams();
	            p.width = 0;
	            boostProgress.setLayoutParams(p);
			}
			else
			{
	            // Bar width is the used share of the row's measured width, e.g. 600 px with 7.5 of
	            // 10 used gives 450 px; an unmeasured row gives width 0.
	            float progress = boostRow.getMeasuredWidth() * deckDatabase.boostUsed / deckDatabase.getMaxBoost();
	            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)boostProgress.getLayoutParams();
	            p.width = (int)progress;
	            boostProgress.setLayoutParams(p);
			}
		}

    	// Set deck database
    	deckDatabase.setCardsInDeck(inPlayerList);
    	
        // Update player list
    	deckData.notifyDataSetInvalidated();
		
	    // Enable or disable the save/play button
	    ((DeckActivity)getActivity()).updateSaveStatus();
	}
	
	/**
	 * If the search view is not collapsed, collapse it and report true for consume
	 * @return true if it consumed the back key
	 */
	public boolean closeSearch()
	{
	    // For back-key handling: an expanded search view is collapsed and the key consumed,
	    // otherwise the key passes on.
	    final boolean consume;
        if (!searchView.isIconified())
        {
            consume = true;
            searchView.setIconified(true);
        }
        else
        {
	        consume = false;
        }

        return consume;
	}
	
	public void updateHeader()
	{
		// Update header count
	    if (deckMode == DeckMode.PLAY)
	    {
	        // The null checks cover views that were never bound in this mode.
	        if (boostNumberText != null)
	            boostNumberText.setText("#" + Integer.toString(deckDatabase.getRank()));
	        if (cardCountText != null)
	            cardCountText.setText((Integer.toString(deckDatabase.getPoints())));
	        if (playsText != null) {
	            // Unassigned cards are shown as a negative count after the plays text, e.g. 3
	            // unassigned cards add " (-3)".
	            int playNum = deckData.countUnassignedCards();
	            if(playNum == 0){
	            	playsText.setText(deckDatabase.getPlaysRemainingString(NumberFormat.getNumberInstance()));
	            } else {
	            	playsText.setText(deckDatabase.getPlaysRemainingString(NumberFormat.getNumberInstance())
	            			+ " (" + Integer.toString(-playNum) + ")");
	            }
	        }
	    }
	    else if (deckMode == DeckMode.ELIGIBLE_CARDS)
	    {
	        if (boostNumberText != null)
	            boostNumberText.setText(deckDatabase.getMaxBoostString(NumberFormat.getInstance()));
	        // Recalc eligible count
	        if (cardCountText != null)
	        {
	            // The eligible total is the sum of numAvailableForDeck over the eligible ids, and
	            // 0 when there are none.
	            int total = 0;
	            // Retrieve player IDs
	            Collection<String> eligiblePlayerIds = deckDatabase.getMyEligiblePlayerIds();
	            for (String id : eligiblePlayerIds)
	            {
	                PlayerDeckInfo info = deckDatabase.getPlayerDeckInfo(id);
	                total += info.numAvailableForDeck;
	            }
	                    
	                cardCountText.setText(Integer.toString(total));
	        }
	    }
	    else if(deckMode == DeckMode.EDIT)
	    {
	        // A max of -1 means no limit: the bar is hidden and no recount is done.
	        if(deckDatabase.getMaxBoost() == -1.0f){
	        	maxBoostText.setText(getString(R.string.no_boost_limit));
	        	boostProgress.setVisibility(View.GONE);
	        } else {
	        	maxBoostText.setText(deckDatabase.getMaxBoostString(NumberFormat.getNumberInstance()) + " " + getString(R.string.boost_limit));
	        	boostProgress.setVisibility(View.VISIBLE);

	        	// Recounts from the model's numInDeck values and the adapter's per-player boost
	        	// without changing any counts, unlike recalculateBoost.
	        	cardsInDeckCount = 0;
	        	deckDatabase.boostUsed = 0.0f;
	        	Collection<String> usedPlayerIds = deckDatabase.getPlayerIdsInDeck();
	        	for (String usedPlayerId : usedPlayerIds)
	        	{
	        		PlayerDeckInfo in = deckDatabase.getPlayerDeckInfo(usedPlayerId);
	        		if (in.numInDeck > 0)
	        		{
	        			cardsInDeckCount += in.numInDeck;
	        			deckDatabase.boostUsed += in.numInDeck * deckData.getPlayerBoost(usedPlayerId);
	        		}
	        	}
                cardsInDeckText.setText(getString(R.string.cards_in_deck) + " " + Integer.toString(cardsInDeckCount));
                // Reached with a max of 0 or any other non-positive value except -1; the bar then
                // collapses to zero width.
                if (deckDatabase.getMaxBoost() <= 0)
                {
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)boostProgress.getLayoutParams();
                    p.width = 0;
                    boostProgress.setLayoutParams(p);
                }
                else
                {
                    float progress = boostRow.getMeasuredWidth() * deckDatabase.boostUsed / deckDatabase.getMaxBoost();
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)boostProgress.getLayoutParams();
                    p.width = (int)progress;
                    boostProgress.setLayoutParams(p);
                }
	        }
	    }
	
	}
	
	final void toggleHighlight()
    {
	    // Flips the in-deck filter and shows the state on the filter button's icon and colour
	    // before telling the adapter; expandButton must be a TextView, as bound in EDIT mode.
	    highlighted = !highlighted;
	    
        ((TextView)expandButton).setCompoundDrawablesWithIntrinsicBounds(0, highlighted ? R.drawable.ic_deck_highlighted : R.drawable.ic_deck, 0, 0);
        ((TextView)expandButton).setTextColor(highlighted ? getResources().getColor(R.color.pelnovan_primary) : Color.WHITE);
        
        deckData.setFilterInDeck(highlighted);
    }

	
	/**
	 * Update the cards in deck count and boost bar
	 */
	public void onCardCountChanged(String playerId, int diff)
	{
	    // Incremental update where diff may be negative; with a positive limit boostUsed moves by
	    // the player's boost times diff, e.g. diff -2 at boost 1.5 subtracts 3, and the bar is
	    // resized, while without a limit only the count text changes.
	    cardsInDeckCount += diff;
	    cardsInDeckText.setText(getString(R.string.cards_in_deck) + " " + Integer.toString(cardsInDeckCount));
	    if (!(deckDatabase.getMaxBoost() <= 0))
	    {
	        float timeCost = deckData.getPlayerBoost(playerId) * diff;
	        deckDatabase.boostUsed += timeCost;
	        float progress = boostRow.getMeasuredWidth() * deckDatabase.boostUsed / deckDatabase.getMaxBoost();
	        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)boostProgress.getLayoutParams();
	        p.width = (int)progress;
	        boostProgress.setLayoutParams(p);
	    }
	}

    public float getBoostFor(String playerId)
    {
        return deckData.getPlayerBoost(playerId);
    }
    
	/**
	 * Update the visibility of the boost row
	 */
	private void updateBoostVisibility()
	{
	    // Skipped until both the model and the EDIT-mode boost row exist; the row shows only for
	    // decks that are not all-cards decks and whose limit is not -1.
	    if (deckDatabase != null && boostRow != null)
	    {
	        final boolean boostVisible = !deckDatabase.isAllCardsDeck() && deckDatabase.getMaxBoost() != -1.0f;
	        boostRow.setVisibility(boostVisible ? View.VISIBLE : View.GONE);
	    }
	}
	
	public RelativeLayout getFilterHeader()
	{
	    // Looked up on each call, so the fragment's view must exist.
	    return (RelativeLayout)getView().findViewById(R.id.filter_header_layout);
	}
}
