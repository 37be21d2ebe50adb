package com.pelnovan.android.fragment.trades;

import android.app.Activity;
import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardFrameLayout;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.cards.Selectable;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.activity.trades.TradeBuildView;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.ui.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base for the give and get sides of a trade build: a grid of candidate cards above a row of up to
 * 9 trade slots holding card flippers, loading cards and placeholders.
 */
public abstract class BaseBuildTradeFragment extends ToolTipFragment
{

	protected TextView titleView;

	protected CardSelection filterCallback;

	protected TradeBuildView tradeCallback;

	private Selectable dragCallback;

	public TradeCardAdapter adapter;

	protected GridView gridView;

	public LinearLayout cardContainer;

	protected HorizontalScrollView cardsScrollView;

	private TextView cardCountView;

	public ProgressBar progressBar;


	com.nostra13.universalimageloader.core.listener.PauseOnScrollListener imageScrollListener;



	/**
	 * The host activity must implement CardSelection, TradeBuildView and Selectable, or attach
	 * fails with a RuntimeException.
	 */
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		if (!(context instanceof CardSelection)) {
			throw new RuntimeException("Activity must implement CardsIHaveFilterInterface");
		}
		filterCallback = (CardSelection) context;


		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		if (!(context instanceof TradeBuildView)) {
			throw new RuntimeException("Activity must implement BuildTradeCallback");
		}
		tradeCallback = (TradeBuildView) context;

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		if (!(context instanceof Selectable)) {
			throw new RuntimeException("Activity must implement DragAndDropActivityInterface");
		}
		dragCallback = (Selectable) context;

	}


	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_build_trade_cards;
	}

	protected CardFlipGroup flipperTracker;


	/**
	 * The tap detector is built here, before any view exists, so onDestroy can always clear its
	 * pending tap.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		flipperTracker = new CardFlipGroup();


		gestureListener = new TapListener(this);
		gestureDetector = new GestureDetector(getActivity(), gestureListener);
	}

	@Override
	public void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);

		// This detector is local and only reaches the grid through its touch listener; it is
		// separate from the tap detector field.
		GestureListener listener = new GestureListener(this);
		// Get a gesture detector for the card stage events
		GestureDetector gestureDetector = new GestureDetector(getActivity(), listener);


		// Get the progress bar
		progressBar = (ProgressBar) getView().findViewById(R.id.progress);

		// Get a scroll listener for the image loader
		imageScrollListener = new ImageScrollListener(this, com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, false);

		// Get the grid view that holds the cards the user is selecting from
		gridView = (GridView) getView().findViewById(R.id.gridview);
		// Set the image scroll listener
		gridView.setOnScrollListener(imageScrollListener);
		// Listen for touch events on the grid view to detect card gestures
		gridView.setOnTouchListener(new GestureTouchListener(this, gestureDetector));
		// Listen for drag events on the grid view in case they drop a card
		gridView.setOnDragListener(gridDragListener);
		
		// Has the child set up the adapter
		setUpAdapter();

		cardContainer = (LinearLayout) getView().findViewById(R.id.startingCardsArea);
		
		cardsScrollView =(HorizontalScrollView) getView().findViewById(R.id.startingCardsScrollView);


		cardCountView = (TextView) getView().findViewById(R.id.build_trade_title_card_count);
		titleView = (TextView) getView().findViewById(R.id.build_trade_title);

		getView().findViewById(R.id.next).setOnClickListener(new EmptyTradeCheckClickListener(this));

		 // The refresh runs half a second later, giving the view and adapter time to settle.
		 handler.postDelayed(new RefreshWhenAdded(this), 500L);
	}

	/**
	 * Sets the flag that suppresses scroll handling in the child fragments
	 * @param showTheTips True if tips are or will be visible
	 */
	public void setToolTipsVisible(boolean showTheTips) {
		suppressScroll = showTheTips;
	}
	
	/**
	 * Scrolls the grid to a position
	 * @param position The position to scroll into view
	 * @param doOnDone A Runnable handed to the scroll listener
	 */
	public void scrollToPosition(final int position, Runnable doOnDone)
	{
		if (gridView != null) {
			gridView.postDelayed( new ScrollToPositionRunnable(this, position), 100);
			gridView.setOnScrollListener(new ScrollIdleListener(this, position, doOnDone));
		}
	}	

	/**
	 * Basically a wrapper for getChildAt, so it won't return something that's not visible
	 * @param position: Index of the desired view.
	 * @return View for index position
	 */
	protected View findViewAtPosition(int position) {
		int visiblePositionsCount = gridView.getChildCount();
		int first = gridView.getFirstVisiblePosition();
		View result = null;

		for (int index = 0; index < visiblePositionsCount; index++) {
			if (first + index == position) {
				result = gridView.getChildAt(index);
			}
		}

		return result;
	}

	/**
	 * Views are nulled after release, so any posted runnable that runs later must check for null
	 * before touching them.
	 */
	@Override
	public void onDestroy() {

		if (flipperTracker != null) {
			flipperTracker.release();
		}

		if(adapter != null) {
			adapter.release();
		}

		if (gestureListener != null) {
			gestureListener.setPendingTap(null, 0);
		}

		progressBar = null;
		gridView = null;
		cardContainer = null;
		cardsScrollView = null;
		titleView = null;
		cardCountView = null;

		AnalyticsTracker.flushAndClearTransaction();

		super.onDestroy();
	}

	/**
	 * Child fragments must implement this to load their distinctive data
	 */
	public abstract void loadData();

	/**
	 * @return TradeCardAdapter  The card adapter instance
	 */
	public TradeCardAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Rebuilds the trade row from scratch: players not yet in the adapter get a loading card, the
	 * rest get a flipper. Placeholders are removed too, so callers refill them afterwards.
	 */
	public void refreshCards(ArrayList<String> playerIdsToInclude)
	{
		cardContainer.removeAllViews();

		for (String playerId: playerIdsToInclude)
		{
			if (adapter.findViewForPlayer(playerId) == null)
			{
				// Player isn't loaded into the adapter yet.
				addLoadingCard(playerId);
			}else
			{
				createFlipperForPlayer(playerId, -1);
			}
		}

		cardCountView.setText(Integer.toString(countTradeCards()));
	}


	/**
	 * Fills the trade build area with placeholders to show how many cards are needed on this side of a trade
	 */
	public void fillPlaceholders()
	{
		int visibles = 9 - cardContainer.getChildCount(); // only allow up to 9 trade cards

		// add placeholders up to max
		if (visibles > 0)
		{
			for (int index = 0 ; index < visibles; index++) {
				addPlaceholder();
			}
		}
	}

	/**
	 * Builds the flipper through the adapter's getView with no convertView, so the view is never a
	 * recycled grid cell.
	 */
	private CardFlipper createFlipperAt(int position, int index)
	{
		CardFlipper flipper;

		PlayerData tradeItem = (PlayerData) adapter.getItem(position);

		flipper = (CardFlipper) adapter.getView(position, null, null);

		return attachFlipper(flipper, tradeItem.getPlayerId(), index);
	}

	private CardFlipper createFlipperForPlayer(String playerId, int index)
	{
		CardFlipper flipper;

		// The player must already be in cardsByPlayerId; refreshCards checks this before calling.
		PlayerData vo = adapter.cardsByPlayerId.get(playerId);

		flipper = MiniCardAdapter.bindCardView(getActivity(), null, vo, null);

		return attachFlipper(flipper, playerId, index);
	}

	/*
	 * Adds a card view to the trade build area.
	 */
	private CardFlipper attachFlipper(CardFlipper flipper, String playerId, int index)
	{


		flipper.setTag(R.id.tag_player_id, playerId);

		flipper.setOnTouchListener(new TouchForwardListener(this));

		// Without an index, the card goes in front of the first placeholder, or at the end if there is none
		if (index == -1) {
			int visibles = cardContainer.getChildCount();

			for (int spot = 0; spot < visibles; spot++) {

				if (cardContainer.getChildAt(spot) instanceof CardFrameLayout) {

					index = spot;
					break;
				}
			}
		}


		flipper.setVisibility(View.VISIBLE);
		flipper.resetFlip();
		
		// Marks the view as a trade participant
		playerFlags.put(playerId, true);
		cardContainer.addView(flipper, index);

		flipper.setOnDragListener(cardDragListener);
		
		// The flipper must carry a CardViewHolder under tag_holder_cardview, or
		// hideBackFactionIcon throws.
		CardViewHolder holder = (CardViewHolder) flipper.getTag(R.id.tag_holder_cardview);
		
		holder.hideBackFactionIcon();
		
		flipperTracker.addFlipper(flipper);
		
		return flipper;
	}


	/**
	 * Counts how many card views in the trade area carry a player id.
	 * @return Number of cards in the trade
	 */
	protected int countTradeCards()
	{		
		int result = 0;

		int visibles = cardContainer.getChildCount();

		for (int spot = 0; spot < visibles; spot++) {

			if (! TextUtils.isEmpty( (String)  cardContainer.getChildAt(spot).getTag(R.id.tag_player_id))) {
				result++;
			}
		}

		return result;
	}


	
	/**
	 * Never grows the row past 9 children, and does nothing once the fragment is detached.
	 */
	private void addPlaceholder()
	{

		if (isAdded() && (cardContainer.getChildCount() < 9))
		{		
			
			View view = getActivity().getLayoutInflater().inflate(R.layout.item_card_placeholder, cardContainer, false);
			
			cardContainer.addView(view);
			
			view.setOnDragListener(cardDragListener);
		}
	}

	/**
	 * Placed before the first placeholder; if there is none it goes at index 0, not at the end.
	 */
	private void addLoadingCard(String playerId)
	{
		if (isAdded())
		{
			
			View view = getActivity().getLayoutInflater().inflate(R.layout.item_card_loading, cardContainer, false);
	
			view.setTag(R.id.tag_player_id, playerId);

			playerFlags.put(playerId, false);

			int visibles = cardContainer.getChildCount();

			int place = 0;

			for (int spot = 0; spot < visibles; spot++)
			{
				if (cardContainer.getChildAt(spot) instanceof CardFrameLayout)
				{
					place = spot;

					break;
				}
			}


			// This may get added in front of a place holder
			cardContainer.addView(view, place);

			view.setOnDragListener(cardDragListener);
		}
	}
	
	/**
	 * Removes only the first placeholder, keeping the row length steady after a card is added.
	 */
	private void removePlaceholder()
	{

		if (isAdded())
		{
			
			int visibles = cardContainer.getChildCount();
	
			
			for (int spot = 0; spot < visibles; spot++) 
			{
				View v = cardContainer.getChildAt(spot);
				
				if (v instanceof CardFrameLayout)
				{					
					cardContainer.removeView(v);
					
					break;
				}
	
			}		
		}
	}

	/**
	 * Tells whether any of the given players is untracked, or tracked with a loaded state that no longer matches the adapter
	 */
	protected boolean needsRefresh(ArrayList<String> playerIds)
	{
		boolean result = false;

		for (int index = 0; index < playerIds.size(); index++)
		{
			String playerId = playerIds.get(index);

			boolean loaded = adapter.cardsByPlayerId.containsKey(playerId);

			if (!playerFlags.containsKey(playerId))
			{
				result = true;

				break;
			}

			if (loaded != playerFlags.get(playerId).booleanValue())
			{
				result = true;

				break;
			}
		}

		return result;
	}
	
	/**
	 * When no flipper is found, null is passed on and the scroll runnable is given a null view.
	 */
	private void scrollToLastFlipper()
	{
		
		// Loop through the cards to find the last flipper
		int visibles = cardContainer.getChildCount();
		
		View child = null;
		
		for (int index = visibles -1; index > -1; index--)
		{
			// Get the child view
			View candidate = cardContainer.getChildAt(index);
			// If it's flip, stop
			if (candidate instanceof CardFlipper )
			{
				child = candidate;
				break;
			}
		}
		
		scrollToView(child);
		
	}
	
	protected void scrollToView(View child)
	{
		if (isAdded())
		{

			LinearLayout layout = cardContainer;

			if (layout.getChildCount() > 0) {
				cardsScrollView.postDelayed(new CenterViewRunnable(this, child), 100L);
			}
		}
	}
	
	/**
	 * Only CardFlipper children count, so loading cards are left out of the saved selection.
	 */
	protected ArrayList<String> collectPlayerIds()
	{
		ArrayList<String> idsToInclude = new ArrayList<String>();

		LinearLayout cards = cardContainer;

		int visibles = cards.getChildCount();

		View child = null;

		// Generate the list of player ids that are part of this trade
		for (int index = 0; index < visibles; index++)
		{
			// Get the child view
			child = cards.getChildAt(index);
			// Only flippers hold trade cards
			if (child instanceof CardFlipper )
			{

				idsToInclude.add((String)child.getTag(R.id.tag_player_id));
			}
		}
		
		return idsToInclude;
	}

	/**
	 * Only children of the trade row are removed; a removed card is replaced by a placeholder so
	 * the row keeps its length.
	 */
	public boolean removeCard(View view)
	{
		boolean result = false;

		// Header views are not trade cards
		if (! (view instanceof HeaderLayout) && cardContainer.indexOfChild(view) > -1) {

			adapter.removeFromSelection(view);
			cardContainer.removeView(view);
			playerFlags.remove(view.getTag(R.id.tag_player_id));
			cardCountView.setText( Integer.toString( countTradeCards() ));

			addPlaceholder();
			onSelectionChanged();
			result = true;

		}
		return result;
	}
	/**
	 * Hands the current selection to the activity
	 */
	public abstract void onSaveSelection();

	/*
	 * Removes the card from the activity and shows the selection dialog
	 */
	protected void removeCardAt(View view, int index)
	{

		// Cards without a player id, such as placeholders, do nothing.
		String playerId = (String) view.getTag(R.id.tag_player_id);

		CardActions container = (CardActions) getActivity();
		if (container != null && !TextUtils.isEmpty(playerId))
		{
			container.removeCard(playerId);

			// Sorted header adapters count header rows in positions, so the index is mapped to a
			// data index first.
			if (adapter instanceof SortedHeaderAdapter)
			{
				index = adapter.toCardPosition(index);
			}

			((BuildTradeActivity)getActivity()).showDialog(adapter.getAllPlayerIds(), index);
		}
	}


	protected boolean tryRemoveCard(View view)
	{

		return removeCard(view);
	}

	/**
	 * Places the dropped card into the offered cards area
	 * @param view:  Card view that was dropped
	 * @param index: Adapter position of the card
	 */
	protected void onCardDrop(View view, int index)
	{

		addCardFromView(view, index);
	}

	GestureDetector gestureDetector;
	TapListener gestureListener;
	Runnable scrollRunnable = new ClearFlagRunnable(this);

	/*
	 * Basic tracker for what cards are in the trade
	 */
	HashMap<String, Boolean> playerFlags = new HashMap<String, Boolean>();

	protected int pendingCount = 0;

	protected Runnable refreshRunnable = new AutoScrollRunnable(this);

	boolean suppressScroll = false;

	boolean filterActive;


	public Handler handler = new Handler();

	/*
	 * Drag listener for the cards and placeholders in the trade build area
	 */
	protected View.OnDragListener cardDragListener = new DragListener(this);
	
	/*
	 * Drag listener for the grid
	 */
	protected View.OnDragListener gridDragListener = new DropListener(this);


	public GridView getGridView()
	{
		return gridView;
	}


	public LinearLayout getCardContainer()
	{
		return cardContainer;
	}


	/*
	 * Launches a drag operation
	 */
	protected void startCardDrag(View view, int index)
	{

		if (view != null && !(view instanceof HeaderLayout))
		{
			View animView = view.findViewById(R.id.card_play_animation_overlay_front);

			if (animView == null || animView.getVisibility() != View.VISIBLE)
			{
				//Create a ClipData with player id as the label and payload.
				//It also contains an element with the card's position
				ClipData data = ClipData.newPlainText("pid", (String) view.getTag(R.id.tag_player_id));

				data.addItem(new ClipData.Item(Integer.toString(index)));

				View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);

				view.startDrag(data, shadow, view, 0);

			}
		}


	}


	/**
	 * This form adds no position item, so a drop must not expect a second ClipData item.
	 */
	protected void startCardDrag(View view)
	{

		ClipData data = ClipData.newPlainText("pid", (String) view.getTag(R.id.tag_player_id));

		View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);

		view.startDrag(data, shadow, view, 0);
	}


	protected void showSelectionDialog(int index)
	{
		if (isAdded())
		{
			((BuildTradeActivity)getActivity()).showDialog(collectPlayerIds(), index);
		}
	}


	/**
	 * Tells whether a blind trade already has too many cards
	 */
	protected abstract boolean isBlindTradeFull();

	/**
	 * Tells whether an onboarding fan is preventing an extra card
	 * @return boolean  True = blocking
	 */
	protected abstract boolean isOnboardingBlocked();

	/**
	 * @return RelativeLayout The filter header
	 */
	public RelativeLayout getFilterHeader()
	{
		return (RelativeLayout) getView().findViewById(R.id.filter_header_layout);
	}

	/**
	 * Adds the adapter card at index to the trade build area, unless the trade rules block it
	 *
	 * @param dropTarget Card view that was picked
	 * @param index Adapter position of the card
	 * @return Always true
	 */
	public boolean addCardFromView(View dropTarget, int index)
	{

		if (isBlindTradeFull())
		{
			ToastHelper.showToast(getString(R.string.toast_too_many_cards_in_blind_trade), Toast.LENGTH_LONG);
		}else if (isOnboardingBlocked())
		{
			ToastHelper.showToast(getResources().getString(R.string.onboarding_trade, getString(R.string.onboarding_fan)), Toast.LENGTH_LONG);
		}else
		{

			boolean cardLocked = false;

			// If it's the trade fragment, check locks
			if (((BuildTradeActivity)getActivity()).isTradeFragment())
			{
				PlayerData tradeItem = (PlayerData) adapter.getItem(index);

				String playerId = tradeItem.getPlayerId();

				CardActions parent = (CardActions) getActivity();

				cardLocked = parent.isCardLockedFor(playerId, false);
			}

			if (cardLocked)
			{
				ToastHelper.showToast(getString(R.string.toast_trade_card_locked, ((BuildTradeActivity)getActivity()).getPartnerName()), Toast.LENGTH_LONG);
			}
			else
			{


				if (countTradeCards() >= 9) {

					ToastHelper.showToast(getString(R.string.toast_too_many_cards_in_trade, 9), Toast.LENGTH_LONG);

				} else {


					// Find out whether the card is "playing" and thus animating on the front
					View animView = dropTarget.findViewById(R.id.card_play_animation_overlay_front);

					// If it's visible, it's animating and shouldn't be allowed in
					if (animView.getVisibility() != View.VISIBLE) {

						createFlipperAt(index, -1);

						cardCountView.setText(Integer.toString(countTradeCards()));

						adapter.addToSelection(dropTarget);

						removePlaceholder();

						scrollToLastFlipper();

						onSelectionChanged();


					}

				}
			}
		}

		return true;
	}


	protected abstract void onSelectionChanged();


	/**
	 * Creates and adapter, and connects it to the adapterview
	 */
	protected abstract void setUpAdapter();


}
