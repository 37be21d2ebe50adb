/*
 * Runs the play-mode card screen: a grid of player cards above a horizontal strip of at most ten
 * starting-card slots, filled with cards and placeholder frames. Tapping a grid card moves it into
 * the strip and tapping a strip card takes it out. Each move goes through the CardPlayBinder in
 * startingCards and adjusts the player's starting count in the host's card adapter. A timed shade
 * overlay then runs over the affected card. The host activity must implement CardsHost,
 * CardActions and Selectable, because onAttach casts it to all three. onActivityCreated sets up
 * the broadcast receivers, the service binding and the one-second timer, and onDestroyView
 * releases them.
 */
package com.pelnovan.android.fragment.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardFrameLayout;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.cards.Selectable;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.TemplatePagerAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.ui.views.PinnedSectionGridViewWrapper;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.CardPlayBinder;
import com.pelnovan.android.util.CardPlayEntry;
import com.pelnovan.android.util.CardPlayService;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.NumberFormatter;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import dev.dworks.libs.astickyheader.StickyHeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

public class PlayModeFragment extends SwipeRefreshFragment {

	PinnedSectionGridViewWrapper playersGrid = null;
	View playsRemainingOverlay;
	TextView playsRemainingText;
	TextView pointsThisWeekText;

	private View emptyView;

	// Scrolling card area
	HorizontalScrollView startingCardsScroll;
	View cardContainer;
	LinearLayout startingCardsArea;
	/**
	 * Shared with PlaysRemainingReceiver and ShadeAnimationListener; null means no plays-remaining
	 * shade is running, which lets the receiver start a new one.
	 */
	ScaleAnimation shadeAnimation = null;

	Handler handler = new Handler();
	/**
	 * Signed step for the strip auto-scroll; ScrollRunnable moves the strip by this value times 25
	 * pixels on each tick.
	 */
	int scrollSpeed = 0;
	Runnable scrollRunnable = new ScrollRunnable(this);

	private RelativeLayout startingCardsContainer;
	private ProgressBar progressBar;

	private View.OnDragListener placeholderDragListener = new CardDragListener(this);
	private View.OnDragListener gridDragListener = new DropListener(this);

	CardsHost dataHost;
	private RelativeLayout matchesContainer;
	ViewPager matchesPager = null;
	private LinePageIndicator matchesIndicator = null;

	/**
	 * Stays null until the service connection supplies it, and onCardClicked ignores taps while it
	 * is null.
	 */
	CardPlayBinder startingCards;
	BroadcastReceiver playsRemainingReceiver;
	private BroadcastReceiver cardPlayedReceiver;
	private BroadcastReceiver pointsChangedReceiver;

	Runnable pendingRunnable = new ResetFlagRunnable(this);
	ServiceConnection serviceConnection = new PlayCountServiceConnection(this);

	Selectable cardsHost;

	CardActions cardsCommands;
	CardFlipGroup flipperTracker;

	Timer refreshTimer;

	GestureDetector flingDetector;
	CardGestureListener2 flingListener;

	boolean restoring;
	/**
	 * Gates restoreStartingCards, which rebuilds nothing until this is true.
	 */
	boolean startingCardsReady;
	boolean actionPending;

	@Override
	protected int getSwipeableChildId()
	{
		return R.id.playersGridView;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_all_cards_view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		flipperTracker = new CardFlipGroup();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		dataHost = (CardsHost) activity;
		cardsCommands = (CardActions) activity;
		cardsHost = (Selectable) activity;
	}

	/**
	 * Integer-divides the screen size, so on a 1080x1920 display a fling counts only if it moves
	 * at least 270 px across and under 384 px down. Null events are logged and rejected.
	 */
	public static boolean isHorizontalFling(MotionEvent e1, MotionEvent e2) {
		if (e1 != null && e2 != null) {
		Point screenSize = ImageLoadHelper.getDisplaySize(PelnovanApplication.appContext);

		float horizontalDifference = Math.abs(e1.getX() - e2.getX());
		float verticalDifference = Math.abs(e1.getY() - e2.getY());

		return (horizontalDifference >= (screenSize.x / 4) && verticalDifference < (screenSize.y / 5));

		} else {
			Logger.log(PlayModeFragment.class, "-------------------");
			Logger.log(PlayModeFragment.class, " Null motion event");
			Logger.log(PlayModeFragment.class, " e1 == null : " + Boolean.toString(e1 == null));
			Logger.log(PlayModeFragment.class, " e2 == null : " + Boolean.toString(e2 == null));
			Logger.log(PlayModeFragment.class, "-------------------");

			return false;
		}
	}

	/**
	 * Maps an adapter position to the grid child that shows it by offsetting from the first
	 * visible position: with first visible 12, position 14 is child 2. Returns null when there is
	 * no adapter, the position is a header, or the item is off screen.
	 */
	View findChildAtPosition(int position) {
		int visible = playersGrid.getChildCount();
		int start = playersGrid.getFirstVisiblePosition();

		if (playersGrid instanceof  PinnedSectionGridViewWrapper) {
			SortedHeaderAdapter adapter = (SortedHeaderAdapter) playersGrid.getAdapter();

			if (adapter == null) {
				return null;
			}

			if(adapter.isHeaderPosition(position)){
				return null;
			}
		}

		View view = null;
		for (int i = 0; i < visible; i++) {
			if ((start + i) == position) {
				view = playersGrid.getChildAt(i);
			}
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Every lookup below uses getView(), so this method relies on the layout already being
		// inflated.
		registerToolTipView(getView().findViewById(R.id.ttip_play));

		CardGestureListener detector = new CardGestureListener(this);

		GestureDetector gestureDetector = new GestureDetector(this.getActivity(), detector);

		this.emptyView = getView().findViewById(R.id.empty);
		((TextView)this.emptyView.findViewById(R.id.title)).setText(R.string.no_cards);

		this.playersGrid = (PinnedSectionGridViewWrapper) getView().findViewById(R.id.playersGridView);
		this.playersGrid.setSelector(new ColorDrawable(0));

		this.playersGrid.setOnTouchListener(new GestureTouchListener(this, gestureDetector));

		this.playersGrid.setOnItemClickListener(new CardItemClickListener(this));
		this.playersGrid.setOnDragListener(gridDragListener);

		final ScrollStateListener scrollListener = new ScrollStateListener(this, ImageLoader.getInstance(), false, false);
		this.playersGrid.setOnScrollListener(scrollListener);

		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

		startingCardsContainer = (RelativeLayout) getView().findViewById(R.id.startingCardsContainerView);
		startingCardsArea = (LinearLayout) getView().findViewById(R.id.startingCardsArea);
		startingCardsScroll = (HorizontalScrollView) getView().findViewById(R.id.starting_cards_container);
		// The strip is normally still empty here, and scrollStartingCardIntoView does nothing
		// without children.
		scrollToLastStartingCard();

		flingListener = new CardGestureListener2(this);
		flingDetector = new GestureDetector(getActivity(), flingListener);

		playsRemainingText = (TextView) getView().findViewById(R.id.plays_remaining_text);
		playsRemainingOverlay = getView().findViewById(R.id.plays_remaining_overlay);
		pointsThisWeekText = (TextView) getView().findViewById(R.id.points_this_week_text);
		pointsThisWeekText.setText(NumberFormatter.toSignedString(UserSession.getInstance().getPointsThisWeek()));

		playsRemainingReceiver = new PlaysRemainingReceiver(this);
		cardPlayedReceiver = new RemoveStarterReceiver(this);
		pointsChangedReceiver = new PointsWeekReceiver(this);

		BroadcastHelper.registerReceiver(getActivity(), cardPlayedReceiver, "CARD_PLAYED_BROADCAST");
		BroadcastHelper.registerReceiver(getActivity(), pointsChangedReceiver, "POINTS_THIS_WEEK_UPDATED");

		matchesContainer = (RelativeLayout) getView().findViewById(R.id.matches_container_view);
		matchesPager = (ViewPager) matchesContainer.findViewById(R.id.matches_view_pager);
		matchesIndicator = (LinePageIndicator) matchesContainer.findViewById(R.id.matches_indicator);

		// Starts one tick per second, beginning after one second. The timer is cancelled in
		// onDestroyView and in onDestroy.
		refreshTimer = new Timer();
		refreshTimer.schedule(new RefreshTimerTask(this), 1000, 1000);

		// The starting cards come from the card play service; the connection fills startingCards.
		getActivity().bindService(new Intent(getActivity(), CardPlayService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroyView() {
		BroadcastHelper.unregisterReceivers(getActivity(), playsRemainingReceiver, cardPlayedReceiver, pointsChangedReceiver);
		// Pairs with the bindService call in onActivityCreated.
		getActivity().unbindService(serviceConnection);

		if (refreshTimer != null) {
			refreshTimer.cancel();
		}

		// Closes the timed analytics event that togglePlayMode opened, so leaving the screen with
		// play mode open still ends it.
		if (startingCardsContainer.getVisibility() == View.VISIBLE) {
			FlurryAgent.endTimedEvent("Play_Mode_Time");
		}

		super.onDestroyView();
	}

	/**
	 * Returns true on every path. A card whose front overlay is visible is still shading from its
	 * last move and is ignored. Strip cards are recorded as removals with recordPlay(null, id),
	 * and grid cards as additions with recordPlay(id, null).
	 */
	public boolean onCardClicked(View view) {
		boolean result = true;
		String tag = (String) view.getTag(R.id.tag_player_id);

		if (this.startingCards == null) {
			return result;
		}

		if(this.startingCards.getRemainingCards() <= 0) {
			ToastHelper.showToast(R.string.slow_down, Toast.LENGTH_LONG);
			return result;
		}

		if(view.getParent() == startingCardsArea) {
			if(view.findViewById(R.id.card_play_animation_overlay_front).getVisibility() != View.VISIBLE) {
				this.startingCards.recordPlay(null, tag);
				dataHost.getCardAdapter().getPlayersById().get(tag).decrementStartingCount();
				refreshPlayerItem(tag);
				hideCardShade(view);
			}
		} else {
			if(view.findViewById(R.id.card_play_animation_overlay_front).getVisibility() != View.VISIBLE) {
				// With ten or more starters, adding one means replacing one, so the user picks a
				// starter from a three-column dialog.
				if (this.startingCards.getTotalStarterCount() >= 10) {
					ToastHelper.showToast(R.string.toast_remove_card, Toast.LENGTH_LONG);
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(getString(R.string.remove_card));
					builder.setNegativeButton(R.string.cancel,
							new DismissDialogListener(this));

					GridView playerChooseView = new GridView(this.getActivity());
					playerChooseView.setNumColumns(3);
					ArrayList<PlayerData> uniqueStarters = new ArrayList<PlayerData>();

					// Each distinct player is listed once per starting count, and later duplicate
					// ids are skipped by the contains check: ids [a, a, b] with counts a=2 and b=1
					// give [A, A, B].
					for (String playerId : startingCards.getStarterIds()) {
						if (!uniqueStarters.contains(dataHost.getCardAdapter().getPlayersById().get(playerId).getPlayer())) {
							for (int j = 0; j < dataHost.getCardAdapter().getPlayersById().get(playerId).getStartingCount(); j++) {
								uniqueStarters.add(dataHost.getCardAdapter().getPlayersById().get(playerId).getPlayer());
							}
						}
					}

					playerChooseView.setAdapter(new MiniCardAdapter(getActivity(), (CardSelection) getActivity(),
							uniqueStarters, false));

					builder.setView(playerChooseView);

					AlertDialog playerChooseDialog = builder.create();

					playerChooseView.setOnItemClickListener(new PlayerPickListener(this, tag, playerChooseDialog));

					playerChooseDialog.show();
				} else {
					boolean restrictedMode = UserSession.getInstance().isRestricted();
					if (dataHost.getCardAdapter().getPlayersById().get(tag).getPlayer().getYear() < 2015 && !restrictedMode) {
						// Year check currently has no effect
					}
					// Move card
					this.startingCards.recordPlay(tag, null);
					dataHost.getCardAdapter().getPlayersById().get(tag).incrementStartingCount();
					refreshPlayerItem(tag);
					// The new card goes after the last existing card, and removing the first frame
					// keeps the number of slots steady.
					showCardShade(createStartingCard(tag, -1));
					removeFirstCardFrame();
					scrollToLastStartingCard();
				}
			}
		}

		return result;
	}

	/**
	 * Swap driven by recordPlay(oldCardId, newCardId): oldCardId is counted and added as a new
	 * shaded strip card. newCardId is counted down, and the first strip card with that tag gets
	 * the hide shade instead of being removed from the strip.
	 */
	void moveStartingCard(String oldCardId, String newCardId) {
		startingCards.recordPlay(oldCardId, newCardId);
		dataHost.getCardAdapter().getPlayersById().get(oldCardId).incrementStartingCount();
		dataHost.getCardAdapter().getPlayersById().get(newCardId).decrementStartingCount();

		refreshPlayerItem(oldCardId);
		refreshPlayerItem(newCardId);

		for (int i = 0; i < startingCardsArea.getChildCount(); i++) {
			View child = startingCardsArea.getChildAt(i);

			if (!(child instanceof CardFlipper)) { continue; }

			if (child.getTag(R.id.tag_player_id).equals(newCardId)) {
				hideCardShade(child);
				break;
			}
		}

		CardFlipper newCard = createStartingCard(oldCardId, -1);

		showCardShade(newCard);

		scrollStartingCardIntoView(newCard);
	}

	final void addPlaceholderCard() {
		// The ten-child limit counts cards and placeholders together.
		if (isAdded() && startingCardsArea.getChildCount() < 10) {
			View placeholder = getActivity().getLayoutInflater().inflate(R.layout.item_card_placeholder, startingCardsArea, false);
			startingCardsArea.addView(placeholder);
			placeholder.setOnDragListener(placeholderDragListener);
		}
	}

	/**
	 * Removes only the first CardFrameLayout found in the strip, and does nothing while the
	 * fragment is detached.
	 */
	private void removeFirstCardFrame() {
		if (isAdded()) {
			int children = startingCardsArea.getChildCount();
			for (int i = 0; i < children; i++) {
				View toRemove = startingCardsArea.getChildAt(i);

				if (toRemove instanceof CardFrameLayout) {
					startingCardsArea.removeView(toRemove);
					break;
				}
			}
		}
	}

	/**
	 * Rebinds a visible item in place by passing its existing child as the convert view to the
	 * adapter's getView. Off-screen items are left to be bound when scrolled in. With first
	 * visible 5, a match at position 7 rebinds child 2.
	 */
	private void refreshPlayerItem(String playerId) {
		int first = playersGrid.getFirstVisiblePosition();
		int last = playersGrid.getLastVisiblePosition();

		for (int i = first; i <= last; i++) {
			if (((SortedHeaderAdapter) playersGrid.getAdapter()).isHeaderPosition(i)) { continue; }

			if (playerId.equals(((PlayerData) playersGrid.getItemAtPosition(i)).getPlayerId())) {
				View listItem = playersGrid.getChildAt(i - first);
				playersGrid.getAdapter().getView(i, listItem, playersGrid);
				break;
			}
		}
	}

	public void hideCardShade(final View card) {
		hideCardShade(card, UserSession.getInstance().getShadeDuration());
	}

	/**
	 * The overlay grows from the top edge to full height. The start scale is the fraction already
	 * elapsed, so a restored card resumes mid-way: full duration 60000 ms with 15000 ms left
	 * starts at 0.75 and runs 15 s.
	 */
	public void hideCardShade(final View card, long duration) {
		final View overlay = card.findViewById(R.id.card_play_animation_overlay_front);
		float shadeBase = 1 - ((float)duration)/((float)UserSession.getInstance().getShadeDuration());
		Logger.log(PlayModeFragment.class, "Shade start position is " + shadeBase);
		Animation animation = new ScaleAnimation(1, 1, shadeBase, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(duration);
		animation.setAnimationListener(new OverlayAnimationListener(this, overlay, card));
		overlay.setVisibility(View.VISIBLE);
		overlay.startAnimation(animation);
	}

	public void showCardShade(final View card) {
		showCardShade(card, UserSession.getInstance().getShadeDuration());
	}

	/**
	 * Shrinks the overlay toward its top edge, starting at the fraction still remaining: 15000 ms
	 * left of 60000 starts at 0.25, and a full duration starts at 1.
	 */
	public void showCardShade(final View card, long duration) {
		final View overlay = card.findViewById(R.id.card_play_animation_overlay_front);
		float shadeBase = ((float)duration)/((float)UserSession.getInstance().getShadeDuration());
		Logger.log(PlayModeFragment.class, "Shade start position is " + shadeBase);
		Animation animation = new ScaleAnimation(1, 1, shadeBase, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(duration);
		animation.setAnimationListener(new ShowShadeAnimationListener(this, overlay));
		overlay.setVisibility(View.VISIBLE);
		overlay.startAnimation(animation);
	}

	public void setGridAdapter(MiniCardAdapter cardAdapter) {
		if (isAdded()) {
			// The spinner stays up while there is no adapter or only the cards screen's default
			// adapter, which is treated as "not loaded yet"; other hosts (the play tutorial) have none.
			this.progressBar.setVisibility(cardAdapter == null || getActivity() instanceof CardsActivity && cardAdapter == ((CardsActivity) getActivity()).getDefaultAdapter() ? View.VISIBLE : View.GONE);
		}

		// Checklist adapters get a single-column list with dark selector and no spacing. The
		// others get three columns with small spacing, and sticky-header adapters lose the top
		// padding.
		if (cardAdapter != null) {
			if (cardAdapter instanceof ChecklistPlayerAdapter) {
				playersGrid.setNumColumns(1);
				playersGrid.setSelector(R.drawable.bg_selector_dark);
				playersGrid.setVerticalSpacing(0);
				playersGrid.setPadding(0,0,0, 0);
			} else {
				int spacing = getResources().getDimensionPixelSize(R.dimen.padding_small);
				playersGrid.setNumColumns(3);
				playersGrid.setSelector(new ColorDrawable(0));
				playersGrid.setVerticalSpacing(spacing);

				if(cardAdapter instanceof StickyHeaderAdapter){
					playersGrid.setPadding(spacing, 0, spacing, spacing);
				} else {
					playersGrid.setPadding(spacing, spacing, spacing, spacing);
				}

			}

			// A new adapter first receives the current strip flippers as its flip group and, if
			// sticky-header, the grid. Re-setting the same adapter only notifies it and refreshes
			// the filter header.
			if (cardAdapter != this.playersGrid.getAdapter()) {
				if (flipperTracker != null) {
					trackStartingCards();
					cardAdapter.setFlipGroup(flipperTracker);
				}

				if(cardAdapter instanceof StickyHeaderAdapter){
					cardAdapter.attachGrid(playersGrid);
					cardAdapter.registerObserver();
				}

				playersGrid.setAdapter(cardAdapter);
				updateEmptyView();
			} else {
				updateEmptyView();
				cardAdapter.notifyDataSetChanged();
				cardAdapter.updateFilterHeader(getFilterHeader(), cardAdapter.getActiveFilters());
			}
		}
	}

	/**
	 * Redraws the grid's cards after the adapter on show changed its filters or sort.
	 */
	public void refreshGrid() {
		if (playersGrid != null) {
			playersGrid.invalidateViews();
		}
		updateEmptyView();
	}

	/**
	 * Rebuilds the flip group from scratch so it holds exactly the CardFlippers now in the strip.
	 */
	private void trackStartingCards() {
		flipperTracker.clear();

		int size = startingCardsArea.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = startingCardsArea.getChildAt(i);
			if(view != null && view instanceof CardFlipper) {
				flipperTracker.addFlipper((CardFlipper) view);
			}
		}
	}

	/**
	 * The strip is hidden only when the host already has a card adapter, but the matches pager is
	 * refreshed in every case.
	 */
	public void hidePlayMode() {
		if (this.startingCardsContainer != null && dataHost.getCardAdapter() != null) {
			this.startingCardsContainer.setVisibility(View.GONE);
			setGridAdapter(dataHost.getMiniCardAdapter());
		}

		refreshMatchesPager();
	}

	public void showPlayMode() {
		if (this.startingCardsContainer != null && dataHost.getCardAdapter() != null) {
			this.startingCardsContainer.setVisibility(View.VISIBLE);
			setGridAdapter(dataHost.getMiniCardAdapter());
		}

		refreshMatchesPager();
	}

	public void togglePlayMode() {
		if (this.startingCardsContainer != null && getActivity() != null && dataHost.getCardAdapter() != null) {
			// The timed event begun on open is ended on close here or in onDestroyView.
			this.startingCardsContainer.setVisibility(this.startingCardsContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

			if (this.startingCardsContainer.getVisibility() == View.VISIBLE) {
				FlurryAgent.logEvent("Play_Mode_Begin");
				FlurryAgent.logEvent("Play_Mode_Time", true);
				SoundPlayer.getInstance().playAsset("play-mode-open.wav");
			} else {
				FlurryAgent.endTimedEvent("Play_Mode_Time");
				SoundPlayer.getInstance().playAsset("play-mode-close.wav");
			}
		}

		refreshMatchesPager();
	}

	/**
	 * startingCardsContainer is null before onActivityCreated and after onDestroy, so this may be
	 * called only while the view exists.
	 */
	public boolean isPlayModeOpen() {
		return startingCardsContainer.getVisibility() == View.VISIBLE;
	}

	/**
	 * An index of -1 means after the last CardFlipper, ahead of any placeholders: children [card,
	 * card, frame, frame] give index 2, and an empty strip gives 0. The card is also added to the
	 * flip group.
	 */
	private CardFlipper createStartingCard(String cardId, int index) {
		CardFlipper newCard = MiniCardAdapter.bindCardView(getActivity(),
				null, dataHost.getCardAdapter().getPlayersById().get(cardId).getPlayer(),
				null);
		newCard.setTag(R.id.tag_player_id, cardId);
		int insertIndex;
		if (index != -1) {
			insertIndex = index;
		} else {
			// Insert right after the last starting card
			insertIndex = 0;
			int childCount = startingCardsArea.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (!(startingCardsArea.getChildAt(i) instanceof CardFlipper)) { continue; }

				insertIndex = i + 1;
			}
		}

		newCard.setOnTouchListener(new CardTouchListener(this, newCard));
		newCard.setOnDragListener(placeholderDragListener);
		newCard.setOnLongClickListener(new CardLongClickListener(this));

		startingCardsArea.addView(newCard, insertIndex);
		flipperTracker.addFlipper(newCard);

		return newCard;
	}

	/**
	 * Walks backwards to the last CardFlipper; with only placeholders it passes null on.
	 */
	private void scrollToLastStartingCard() {
		int cardsCount = startingCardsArea.getChildCount();
		View nextCard = null;
		for (int i = cardsCount - 1; i > -1; --i) {
			View child = startingCardsArea.getChildAt(i);
			if (!(child instanceof CardFlipper)) { continue; }
			nextCard = child;
			break;
		}

		scrollStartingCardIntoView(nextCard);
	}

	private void scrollStartingCardIntoView(final View view) {
		if (isAdded() && this.startingCardsArea.getChildCount() > 0) {
			Runnable runnable = new ScrollToViewRunnable(this, view);
			// Posting with a delay rather than scrolling at once gives newly added cards a layout
			// pass before the scroll target is measured.
			startingCardsScroll.postDelayed(runnable, 100);
		}
	}

	/**
	 * Rebuilds the strip from the per-player starting counts, one id per count. Plays still inside
	 * the shade window are then replayed with partial shades: an entry stamped 100000 with a 60000
	 * ms window, seen at 130000, has 30000 ms left.
	 */
	public void restoreStartingCards() {
		restoring = true;
		if (startingCardsReady) {
			ArrayList<String> starterIds = new ArrayList<String>();

			for(CardInfo item : dataHost.getCardAdapter().getPlayersById().values()) {
				for (int i = 0; i < item.getStartingCount(); i++) {
					starterIds.add(item.getPlayer().getPlayerId());
				}
			}

			startingCardsArea.removeAllViews();
			// The binder receives the full id list before removed entries are pruned from the
			// local copy below.
			startingCards.setStarterIds(starterIds);

			long maxDuration = UserSession.getInstance().getShadeDuration();

			for(CardPlayEntry entry : startingCards.getAddedEntries())
			{
				long timeRemaining = entry.timestamp + maxDuration - System.currentTimeMillis();
				if(timeRemaining > 0)
				{
					showCardShade(
							createStartingCard(entry.cardId, startingCardsArea.getChildCount()), timeRemaining);
					dataHost.getCardAdapter().getPlayersById().get(entry.cardId).incrementStartingCount();
					refreshPlayerItem(entry.cardId);
				}
			}

			for(CardPlayEntry entry : startingCards.getRemovedEntries())
			{
				long timeRemaining = entry.timestamp + maxDuration - System.currentTimeMillis();
				if(timeRemaining > 0)
				{
					// Drops one occurrence of a removed card so it is drawn only once, as the
					// shaded card appended next.
					for(int i = 0; i < starterIds.size(); i++)
					{
						if(starterIds.get(i).equals(entry.cardId))
						{
							starterIds.remove(i);
							break;
						}
					}

					hideCardShade(
							createStartingCard(entry.cardId, startingCardsArea.getChildCount()), timeRemaining);
					dataHost.getCardAdapter().getPlayersById().get(entry.cardId).decrementStartingCount();
					refreshPlayerItem(entry.cardId);
				}
			}

			// Unshaded starters are inserted from index 0, so they sit before the shaded cards
			// appended above.
			for (int i = 0; i < starterIds.size(); i++) {
				createStartingCard(starterIds.get(i), i);
			}

			scrollToLastStartingCard();

			// Pads with placeholders up to ten slots: seven children add three.
			final int numberOfPlacheholder = 10 - startingCardsArea.getChildCount();

			if (numberOfPlacheholder > 0) {
				for(int i = 0; i < numberOfPlacheholder; ++i) {
					addPlaceholderCard();
				}
			}
		}
	}

	/**
	 * Indexes the inventory by player id; a later entry with the same id replaces the earlier one.
	 */
	public PlayerMiniCardAdapter createPlayersAdapter(Context context, CardSelection cardSelection, List<PlayerData> player, List<CardInfo> playerInventory, boolean hideOwnedCards)
	{
		HashMap<String, CardInfo> playersById = new HashMap<String, CardInfo>();
		for (CardInfo inventory : playerInventory)
		{
			playersById.put(inventory.getPlayer().getPlayerId(), inventory);
		}
		return new CardListAdapter(this, context, cardSelection, player, playersById,
				hideOwnedCards);
	}

    /**
     * Only visible grid children are updated; each CardFlipper is locked exactly when its tag is
     * in the given set.
     */
    public void updateSelectedCards(HashSet<String> lockedCards) {
        int children = this.playersGrid.getChildCount();

        for(int i = 0; i < children; i++)
        {
            View child = this.playersGrid.getChildAt(i);
            if(child instanceof CardFlipper)
            {
                String playerId = (String)child.getTag(R.id.tag_player_id);
                boolean isLocked = lockedCards.contains(playerId);
                ((CardViewHolder)child.getTag(R.id.tag_holder_cardview)).setLocked(isLocked);
            }
        }
    }

	public void setMatchesAdapter(TemplatePagerAdapter adapter, int initialPage) {
		matchesPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		matchesPager.setAdapter(adapter);
		matchesIndicator.setViewPager(matchesPager);
		matchesIndicator.setCurrentItem(initialPage);
		matchesIndicator.setOnPageChangeListener(new PageChangeListener(this));
		matchesContainer.setVisibility(View.VISIBLE);

		// The indicator takes over pager touches only when the page count exceeds its style swap
		// point.
		if (matchesPager.getAdapter().getCount() > matchesIndicator.getStyleSwapPoint()) {
			matchesPager.setOnTouchListener(matchesIndicator);
		}
	}

	/**
	 * Asks the host to refresh matches, then detaches and reattaches the same adapter so the pager
	 * rebuilds its pages. The indicator is rebound to the saved page when an adapter exists.
	 */
	private void refreshMatchesPager() {
		dataHost.refreshMatches();
		TemplatePagerAdapter adapter = (TemplatePagerAdapter) matchesPager.getAdapter();
		int position = matchesPager.getCurrentItem();
		matchesPager.setAdapter(null);
		matchesPager.setAdapter(adapter);

		if (adapter != null) {
			matchesIndicator.setViewPager(matchesPager);
			matchesIndicator.setCurrentItem(position);
			matchesIndicator.setOnPageChangeListener(new SimplePageChangeListener(this));

			if (matchesPager.getAdapter().getCount() > matchesIndicator.getStyleSwapPoint()) {
				matchesPager.setOnTouchListener(matchesIndicator);
			}
		}
	}

	public int getMatchesPosition() {
		return matchesPager.getCurrentItem();
	}

    public void onPlayCountChanged() {
        updateEmptyView();

		if (playsRemainingText != null && startingCards != null) {
			playsRemainingText.setText(Integer.toString(startingCards
					.getRemainingCards()));
		}

        // A no-argument Handler posts to the calling thread's looper, so this must run on a looper
        // thread such as the main one.
        new Handler().postDelayed(new HidePanelRunnable(this), 300L);
    }

	 /**
	  * A visible matches container overrides the description. Otherwise the filter message appears
	  * when any selected filter is neither meldable nor locked, and otherwise the description is
	  * blank. The empty view shows only when the adapter has no items.
	  */
	 public void updateEmptyView()
	 {
		 MiniCardAdapter adapter = this.dataHost.getMiniCardAdapter();
		 if(emptyView != null && adapter != null)
		 {
		 		boolean showCardsAffectedByFilter = false;

				for(CardFilterItem filter : adapter.getFilters()) {
					if(filter.isSelected() && !filter.isMeldable() && !filter.isLocked()) {
						showCardsAffectedByFilter = true;
						break;
					}
				}

				TextView descriptionTextView = ((TextView) emptyView.findViewById(R.id.desc));
				descriptionTextView.setText(showCardsAffectedByFilter ? getString(R.string.empty_cards_desc) : "");

				boolean isCurrentMatchesPeriodViewed = matchesContainer.getVisibility() == View.VISIBLE;
				descriptionTextView.setText(isCurrentMatchesPeriodViewed ? getString(R.string.no_cards_in_match_empty_view_desc) : descriptionTextView.getText());

			 emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		 }
	 }

	@Override
	public void onDestroy() {
		if (startingCardsArea != null) {
			startingCardsArea.removeAllViews();
		}

		if (playersGrid != null) {
			playersGrid.setAdapter(null);
		}

		if (flipperTracker != null) {
			flipperTracker.release();
		}

		if (flingListener != null) {
			flingListener.clearTapped();
		}

		if (matchesPager != null) {
			matchesPager.setAdapter(null);
		}

		playersGrid = null;
		startingCardsContainer = null;
		startingCardsArea = null;
		progressBar = null;
		pointsThisWeekText = null;
		startingCardsScroll = null;

		// Cancelling a Timer again is harmless, so this covers the case where onDestroyView has
		// not cancelled it.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}

		super.onDestroy();
	}

	public RelativeLayout getFilterHeader() {
		return (RelativeLayout) getView().findViewById(R.id.filter_header_layout);
	}
}
