/*
 * Shows a fan's card collection in a grid hosted by a PlayModeFragment, swapping among several
 * card adapters according to the chosen navigation item and whether play mode is open. Intent
 * extras decide whose cards are shown (the signed-in user's or another fan's), the starting tab
 * and whether match mode is on, and onCreate reads them before it sets up the action bar, creates
 * the player adapter and starts loaders and a background refresh task, passing the activity itself
 * to each. getMiniCardAdapter picks the live adapter from currentItem and play mode, and most
 * callbacks route through it. Sort and filter changes are applied to every existing adapter and
 * saved in the UserSession. Static builders create the launching intents and record the chosen tab
 * in the session.
 */
package com.pelnovan.android.activity.cards;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.activity.matches.GameCenterHost;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.CardSelectionPredicate;
import com.pelnovan.android.fragment.cards.CardsHost;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.android.fragment.cards.PlayerMiniCardAdapter;
import com.pelnovan.android.fragment.cards.SelectionListener;
import com.pelnovan.android.fragment.cards.SortFilterDialogFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements many host and callback interfaces, so fragments, dialogs and adapters all call back
 * into this one object; some of these callbacks answer with fixed values.
 */
public class CardsActivity extends BaseNavigationDrawerActivity implements ActionBar.OnNavigationListener,
		FragmentClickListener, CardSelection, Selectable, CardSortable, GameCenterHost, CardActions,
		CardSelectionPredicate, CardsHost, SelectionListener {
	/**
	 * Assigned only when the action bar uses list navigation, which happens for the user's own
	 * cards outside match mode; otherwise it stays null.
	 */
	CardsNavigationAdapter navigationCallback;
	/**
	 * Assigned only in getInitialFragment; most methods here dereference it without a null check.
	 */
	PlayModeFragment cardsFragment = null;
	CardDetailFragment dialogFragment = null;
	/**
	 * Its keys are what getLockedIds hands out, as a copy.
	 */
	HashMap<String, PlayerData> cardsById = new HashMap<String, PlayerData>();
	/**
	 * Holds lock state for another fan's cards, read by isCardLockedFor and restoreSelections when
	 * isOwnCards is false.
	 */
	HashSet<String> selectedCards = new HashSet<String>();
	/**
	 * Null until it is supplied; isCardLockedFor treats null as "not locked" and restoreSelections
	 * skips the update.
	 */
	Fan collection = null;
	MiniCardAdapter allCardsAdapter = null;
	/**
	 * Empty placeholder adapter, created lazily and shared by every tab whose real adapter is
	 * still null.
	 */
	private MiniCardAdapter defaultAdapter = null;
	PlayerMiniCardAdapter myCardsAdapter = null;
	ChecklistPlayerAdapter checklistAdapter = null;
	/**
	 * Set in every branch of configureActionBar. A Java switch on a null enum throws
	 * NullPointerException, so getMiniCardAdapter must not run before configureActionBar.
	 */
	CardsNavigationItems currentItem = null;
	String fanName = null;
	/**
	 * getCardCount reports this on the melder store tab instead of the adapter's total.
	 */
	int meldStoreCount;
	RelativeLayout filterHeaderLayout;
	/**
	 * True until the PLAYER_ID deep link has been opened once; onNewIntent sets it back to true
	 * for the next intent.
	 */
	private boolean playerIntentPending = true;
	/**
	 * Grows through getCardIds; being a set, repeated calls add no duplicates.
	 */
	private HashSet<Integer> hiddenSortItems = new HashSet<Integer>();
	MenuItem playMenuItem = null;
	boolean isOwnCards = false;
	boolean showSuperRare = false;

	/**
	 * Non-null means match mode. Several loaders are skipped and the search, filter and play menu
	 * items are hidden in that mode.
	 */
	ArrayList<String> matchIds = null;
	/**
	 * Index into matchIdLists, refreshed from the fragment each time getCardNames runs.
	 */
	int selectedMatch = -1;
	ArrayList<ArrayList<String>> matchIdLists = null;

	/**
	 * Stays IN_PROGRESS unless the intent carries a MATCH_PERIOD_EXTRA ordinal.
	 */
	MatchPeriod matchPeriod = MatchPeriod.IN_PROGRESS;

	@Override
	public int getLogTag() {
		// String.hashCode depends only on the characters, so the tag is the same on every run.
		return CardsActivity.class.getSimpleName().hashCode();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final int bgColor = getResources().getColor(R.color.bg_window_cards);
		super.getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
		// Must come first: configureActionBar reads isOwnCards and fanName, and the adapter below
		// needs showSuperRare, all of which handleNewIntent sets.
		handleNewIntent(getIntent());
		configureActionBar(getIntent());
		// cardsFragment is assigned only in getInitialFragment, so this line relies on that having
		// run earlier during creation. The adapter starts with empty lists and is filled later.
		myCardsAdapter = cardsFragment.createPlayersAdapter(this, this, new ArrayList<>(), new ArrayList<>(),
				showSuperRare);
		// Outside match mode the match loader is never started.
		if (matchIds != null) {
			getSupportLoaderManager().initLoader(14,
					null, new MatchLoaderCallbacks(this));
		}
		refreshCardData();
		// LoaderManager.initLoader reuses an existing loader with the same id, so after a
		// configuration change these reconnect instead of reloading.
		getSupportLoaderManager().initLoader(13, null,
				new CollectionLoaderCallbacks(this));
		// Own cards: the locked-cards loader runs only outside match mode. Another fan's cards:
		// the all-cards loader runs instead.
		if (isOwnCards) {
			if (matchIds == null) {
				getSupportLoaderManager().initLoader(0, null,
						new LockedCardsLoader(this));
			}
		} else {
			getSupportLoaderManager().initLoader(4,
					null, new AllCardsLoader(this));
		}

		// The checklist loader starts only outside match mode.
		if (matchIds == null) {
			initCardsLoader();
		}
	}

	final void initCardsLoader() {
		getSupportLoaderManager().initLoader(1, null,
				new ChecklistLoader(this));
	}

	/**
	 * Reapplies filters on whichever adapter is current, and refreshes the empty view only while
	 * the fragment is attached, because updateEmptyView touches its views.
	 */
	final void refreshAdapters() {
		if (getMiniCardAdapter() != null) {
			getMiniCardAdapter().reapplyFilters();
		}
		if (cardsFragment != null && cardsFragment.isAdded()) {
			cardsFragment.updateEmptyView();
		}
	}

	private void refreshCardData() {
		BackgroundExecutor.execute(new CardsRefreshTask(this));
	}

	@Override
	protected void onDestroy() {
		// Releases every adapter and empties the shared collections before super.onDestroy, then
		// pending analytics are flushed.
		if (allCardsAdapter != null) {
			allCardsAdapter.release();
			allCardsAdapter = null;
		}

		if (myCardsAdapter != null) {
			myCardsAdapter.release();
			myCardsAdapter = null;
		}
		
		if (checklistAdapter != null) {
			checklistAdapter.release();
			checklistAdapter = null;
		}

		if (cardsById != null) {
			cardsById.clear();
			cardsById = null;
		}

		if (selectedCards != null) {
			selectedCards.clear();
			selectedCards = null;
		}

		if (matchIds != null) {
			matchIds.clear();
			matchIds = null;
		}

		if (matchIdLists != null) {
			matchIdLists.clear();
			matchIdLists = null;
		}

		dialogFragment = null;
		cardsFragment = null;
		collection = null;
		currentItem = null;
		fanName = null;
		playMenuItem = null;
		matchPeriod = null;
		navigationCallback = null;
		AnalyticsTracker.flushCardsViewedTracker();
	    AnalyticsTracker.flushAndClearTransaction();
	    AnalyticsTracker.clearChallengeTracker();
		super.onDestroy();
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		cardsFragment = new PlayModeFragment();
		return cardsFragment;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with onStop, which clears the adapters' images while the activity is not visible.
		if (allCardsAdapter != null) {
			allCardsAdapter.reloadImages();
		}
		if (myCardsAdapter != null) {
			myCardsAdapter.reloadImages();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (allCardsAdapter != null) {
			allCardsAdapter.clearImages();
		}
		if (myCardsAdapter != null) {
			myCardsAdapter.clearImages();
		}
	}

	private void handleNewIntent(Intent intent) {
		fanName = intent.getStringExtra("FAN_NAME_EXTRA");
		// showSuperRare can only be switched on here: a later intent without the extra leaves an
		// earlier true value in place.
		boolean showSuperRare = intent.getBooleanExtra(
				"SHOW_SUPER_RARE", false);
		if (showSuperRare) {
			this.showSuperRare = true;
		}
		
		String userName = UserSession.getInstance().getUserName();
		if (fanName == null) {
			// Show my cards
			fanName = userName;
		}

		// Exact, case-sensitive comparison; isSelectable compares the same names ignoring case.
		isOwnCards = fanName.equals(userName);

		if (intent.hasExtra("MATCH_IDS_EXTRA")) {
			matchIds = intent
					.getStringArrayListExtra("MATCH_IDS_EXTRA");
			// Defaults to 0 when match ids are present without a selected index.
			selectedMatch = intent.getIntExtra("SELECTED_MATCH_EXTRA",
					0);
			Integer matchPeriodOrdinal = null;
			// Without the period extra, matchPeriod keeps its previous value (initially
			// IN_PROGRESS). The default of 1 is never used, because the extra is known to exist.
			if (intent.hasExtra("MATCH_PERIOD_EXTRA")) {
				matchPeriodOrdinal = intent.getIntExtra(
						"MATCH_PERIOD_EXTRA", 1);
			}
			if (matchPeriodOrdinal != null) {
				// Uses the extra as an index into values(); an out-of-range ordinal throws
				// ArrayIndexOutOfBoundsException.
				matchPeriod = MatchPeriod.values()[matchPeriodOrdinal];
			}
		}
	}

	/**
	 * Three layouts. Another fan gets a standard bar titled with the fan's name on MYCARDS. The
	 * user's own cards in match mode get a standard bar titled "my cards". The user's own cards
	 * otherwise get list navigation.
	 */
	private void configureActionBar(Intent intent) {
		getActionBar().setIcon(new ColorDrawable(Color.TRANSPARENT));
		getActionBar().setDisplayUseLogoEnabled(false);

		if (!isOwnCards) { 
			currentItem = CardsNavigationItems.MYCARDS;
			getActionBar().setDisplayShowTitleEnabled(true);
			getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			getActionBar().setTitle(getString(R.string.fan_s_cards, fanName));
		} else {
			// The extra holds an enum ordinal, so 2 selects values()[2], which is ALLCARDS; with
			// no extra the default is MYCARDS.
			int currentNavigation = intent.getIntExtra(
				"FRAGMENT_NAME", CardsNavigationItems.MYCARDS.ordinal());

			currentItem = CardsNavigationItems.values()[currentNavigation];
			if (intent.hasExtra("MATCH_IDS_EXTRA")) {
				currentItem = CardsNavigationItems.MYCARDS;
				getActionBar().setDisplayShowTitleEnabled(true);
				getActionBar().setNavigationMode(
						ActionBar.NAVIGATION_MODE_STANDARD);
				getActionBar().setTitle(R.string.my_cards);
			} else {
				getActionBar().setDisplayShowTitleEnabled(false);
				getActionBar().setNavigationMode(
						ActionBar.NAVIGATION_MODE_LIST);
				navigationCallback = new CardsNavigationAdapter(this);
				getActionBar().setListNavigationCallbacks(navigationCallback, this);
				// Selecting the item programmatically can make the action bar call
				// onNavigationItemSelected, which swaps the grid adapter.
				getActionBar().setSelectedNavigationItem(currentNavigation);
			}
		}
	}

	@Override
	public SortType getSortType() {
		MiniCardAdapter adapter = getMiniCardAdapter();
		// With no adapter yet, the fallback follows the super-rare launch flag: RARITY when it is
		// set, the adapter default otherwise.
		return adapter == null ? (showSuperRare ? SortType.RARITY
				: SortType.getDefaultMinicardAdapterSortType()) : adapter
				.getSortType();
	}

	@Override
	public SortDirection getSortDirection() {
		MiniCardAdapter adapter = getMiniCardAdapter();
		return adapter == null ? SortDirection.ASCENDING : adapter
				.getSortDirection();
	}

	@Override
	public void setSort(SortType type, SortDirection direction) {
		// The sort goes to all three adapters so switching tabs keeps it, and it is saved to the
		// session.
		if (allCardsAdapter != null) {
			allCardsAdapter.setSort(type, direction);
		}
		if (checklistAdapter != null) {
			checklistAdapter.setSort(type, direction);	
		}
		if (myCardsAdapter != null) {
			myCardsAdapter.setSort(type, direction);
		}
		UserSession.getInstance().saveSort(type, direction);
	}

	@Override
	public ArrayList<CardFilterItem> getCards() {
		MiniCardAdapter adapter = getMiniCardAdapter();
		return adapter == null ? new ArrayList<CardFilterItem>() : adapter
				.getFilters();
	}

	@Override
	public void setCards(ArrayList<CardFilterItem> selections) {
		// filterHeaderLayout is assigned only here, so header updates made elsewhere pass null
		// until a filter selection has been applied once.
		filterHeaderLayout = (RelativeLayout) findViewById(R.id.filter_header_layout);
		if (allCardsAdapter != null) {
			allCardsAdapter.applyFilters(selections, filterHeaderLayout);
		}
		if (myCardsAdapter != null) {
			myCardsAdapter.applyFilters(selections, filterHeaderLayout);
		}
		if (checklistAdapter != null) {
			checklistAdapter.applyFilters(selections, filterHeaderLayout);
		}
		cardsFragment.updateEmptyView();
		UserSession.getInstance().saveFilterSelections(selections);
	}

	@Override
	public int getCardCount() {
		MiniCardAdapter adapter = getMiniCardAdapter();
		// The melder store tab reports meldStoreCount; other tabs report the adapter's
		// getTotalCardCount, or 0 with no adapter.
		if (currentItem == CardsNavigationItems.MELDERSTORE) {
			return meldStoreCount;
		}		
		return adapter == null ? 0 : adapter.getTotalCardCount();
	}

	@Override
	public int getPageCount() {
		MiniCardAdapter adapter = getMiniCardAdapter();
		// Uses the adapter's getCardCount, which is a different count from the getTotalCardCount
		// used above.
		return adapter == null ? 0 : adapter.getCardCount();
	}

	@Override
	public HashSet<Integer> getCardIds() {
		// Adds two sort item ids on every call and returns the field itself, not a copy.
		hiddenSortItems.add(R.string.card_sort_item_fewest_remaining);
		hiddenSortItems.add(R.string.card_sort_item_default);
		return hiddenSortItems;
	}

	@Override
	public HashSet<String> getLockedIds() {
		// Returns a copy, so callers can change it without touching cardsById.
		return new HashSet<String>(cardsById.keySet());
	}

	@Override
	public HashSet<String> getOwnedIds() {
		return new HashSet<String>();
	}

	@Override
	public ArrayList<String> getCardNames() {
		ArrayList<String> matchNames;
		// Without match lists, returns a fresh list of two empty strings. Otherwise it syncs
		// selectedMatch from the fragment and returns the stored list itself; a position past the
		// end throws IndexOutOfBoundsException.
		if (matchIdLists == null) {
			matchNames = new ArrayList<String>();
            matchNames.add("");
			matchNames.add("");
		} else {
			selectedMatch = cardsFragment.getMatchesPosition();
			matchNames = matchIdLists.get(selectedMatch);
		}
		return matchNames;
	}

	@Override
	public boolean hasCard(String cardType, int position) {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.getMenuInflater().inflate(R.menu.cards, menu);

		playMenuItem = menu.findItem(R.id.action_play);

		final MenuItem sortitem = menu.findItem(R.id.action_filter);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		// The expand listener receives the filter item so it can act on it while search is open.
		searchItem.setOnActionExpandListener(new SearchExpandListener(this,
				sortitem));

		final SearchView searchView = (SearchView) menu.findItem(
				R.id.action_search).getActionView();
		// Keeps the query field expanded instead of collapsing it to an icon.
		searchView.setIconifiedByDefault(false);
		searchView.setQueryHint(getString(R.string.filter_searchView_hint));
		searchView.setOnQueryTextListener(new SearchQueryListener2(this));
		styleSearchView(searchView);

		return true;
	}

	@SuppressWarnings("deprecation")
	private void styleSearchView(SearchView searchView) {
		// Finds the platform SearchView's child views by their android: resource names, because
		// they are not exposed as public id constants.
		int searchIconId = getResources().getIdentifier(
				"android:id/search_mag_icon", null, null);
		ImageView magImage = (ImageView) searchView
				.findViewById(searchIconId);
		magImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Zero width removes the space the transparent icon would still take.
		magImage.getLayoutParams().width = 0;

		// Replace the search plate background
		int searchPlateId = getResources().getIdentifier(
				"android:id/search_plate", null, null);
		View searchPlate = searchView.findViewById(searchPlateId);
		searchPlate.setBackgroundResource(R.drawable.bg_edit_text);

		// Style the query text
		int searchTextId = getResources().getIdentifier(
				"android:id/search_src_text", null, null);
		TextView searchText = (TextView) searchView
				.findViewById(searchTextId);
		searchText.setTextColor(Color.WHITE);
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		// ARGB white with alpha 0x66, about 40% opacity.
		searchText.setHintTextColor(0x66ffffff);
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Match mode hides search and filter. playMenuItem is set in onCreateOptionsMenu, which
		// runs before this method.
		if (getIntent().hasExtra("MATCH_IDS_EXTRA")) {
			MenuItem search = menu.findItem(R.id.action_search);
			search.setVisible(false);
			MenuItem filter = menu.findItem(R.id.action_filter);
			filter.setVisible(false);
			playMenuItem.setVisible(false);
		}
		// The play item is hidden in every case, whether or not match mode is on.
		playMenuItem.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_filter:
			showFilterDialog();
			break;
		case R.id.action_play:
			getNewsAdapter();
			break;
		// Home is consumed with no action here; unknown ids go to the superclass.
		case android.R.id.home:
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public void getNewsAdapter() {
		// Toggle the fragment's play mode
		cardsFragment.togglePlayMode();
		cardsFragment.setGridAdapter(getMiniCardAdapter());

		// The locked filter stays on only on the locked tab with play mode closed. For example,
		// opening play mode on LOCKEDCARDS gives false, so every own card shows.
		boolean value = !cardsFragment.isPlayModeOpen() && currentItem == CardsNavigationItems.LOCKEDCARDS;
		myCardsAdapter.setFilterById(R.string.card_filter_item_is_locked, value);
		myCardsAdapter.refreshCards();

		clearAdapterSelection();
	}

	private void showFilterDialog() {
		// The second argument is true only on the MYCARDS and LOCKEDCARDS tabs.
		showDialogFragment(SortFilterDialogFragment.newInstance(this,
				(currentItem == CardsNavigationItems.MYCARDS || currentItem == CardsNavigationItems.LOCKEDCARDS)));
	}

	@Override
	public MiniCardAdapter getMiniCardAdapter() {
		// Play mode on ALLCARDS or CHECKLIST swaps in myCardsAdapter. MELDERSTORE shares
		// allCardsAdapter and relies on that adapter's filters.
		switch (currentItem) {
		case ALLCARDS:
			return cardsFragment.isPlayModeOpen() ? myCardsAdapter : allCardsAdapter;
		case MYCARDS:
		case LOCKEDCARDS:
			return myCardsAdapter;
		case CHECKLIST:
			return cardsFragment.isPlayModeOpen() ? myCardsAdapter : (MiniCardAdapter) checklistAdapter;
		case MELDERSTORE:
			return allCardsAdapter;
		}
		// Reached only if the enum grows without a matching case here.
		throw new RuntimeException("Invalid Card navigation item selected");
	}

	@Override
	public PlayerMiniCardAdapter getCardAdapter() {
		return myCardsAdapter;
	}

	@Override
	protected String getActivityTitle() {
		// Reads the intent extra, not the field, so a launch without a fan name gets the generic
		// title even though fanName was filled with the user's name.
		String fanName = getIntent()
				.getStringExtra("FAN_NAME_EXTRA");
		if (fanName == null) {
			return getString(R.string.cards_page_title);
		}

		String currentUserName = UserSession.getInstance().getUserName();
		if (currentUserName.equals(fanName)) {
			return getString(R.string.my_cards);
		}

		return getString(R.string.fan_s_cards, this.fanName);
	}

	@Override
	protected boolean hasNavigationDrawer() {
		// The drawer appears only for launches without a fan name, which is how buildIntent opens
		// the user's own cards.
		return getIntent().getStringExtra("FAN_NAME_EXTRA") == null;
	}

	@Override
	public void removeCard(String playerId) {
		// The lookup runs on the background executor, not on the UI thread.
		BackgroundExecutor.execute(new PlayerInfoTask(this, playerId));
	}

	@Override
	public void setCardLocked(String playerId, boolean locked) {
		// The single player goes into the third argument of BuildTradeActivity.start, except on
		// MYCARDS with the user's own cards, where it goes into the fourth.
		ArrayList<String> players = new ArrayList<String>();
		players.add(playerId);
		if (currentItem == CardsNavigationItems.MYCARDS) {
			if (isOwnCards) {
				BuildTradeActivity.start(this, null,
						new ArrayList<String>(), players);
			} else {
				BuildTradeActivity.start(this, fanName,
						players, new ArrayList<String>());
			}
		} else {
			BuildTradeActivity.start(this, null, players, new ArrayList<String>());
		}
	}

	@Override
	public void setStarters(final ArrayList<String> playerIds,
			int position, ArrayList<Boolean> needList) {
		// The last flag is true when the grid shows the user's player adapter or another fan's
		// cards.
		dialogFragment = CardDetailFragment
				.newInstance(playerIds, position,
						getMiniCardAdapter() == myCardsAdapter || !isOwnCards);
		showDialogFragment(dialogFragment);
	}

	public void clearAdapterSelection() {
		// The collection loader can answer (at once, on a restart) before the menu is built.
		if (playMenuItem != null) {
			playMenuItem.setVisible(false);
		}
	}

	@Override
	public void setCardSelected(String id, boolean isSelected) {
		// The lock change runs as a background task.
		BackgroundExecutor.execute(new CardLockTask(this, id, isSelected));
	}

	@Override
	public boolean isCardLockedFor(String id, boolean inCollection) {
		// Own cards are checked against the loaded collection, another fan's cards against
		// selectedCards.
		if (isOwnCards) {
			return collection == null ? false : collection.getLockedCards()
					.contains(id);
		} else {
			return selectedCards.contains(id);
		}
	}

	@Override
	public boolean isCardLocked(String playerId) {
		// Does not read playerId, so it gives the same answer for every card: true only for own
		// cards on the my or locked tabs.
		return isOwnCards && (currentItem == CardsNavigationItems.MYCARDS || currentItem == CardsNavigationItems.LOCKEDCARDS);
	}

	@Override
	public void selectPage(int position) {
		// Skips the call while a detail dialog is already showing, so repeated taps do not stack
		// dialogs. The grid position is mapped through getPositionForItem.
		if (dialogFragment == null || !dialogFragment.isAdded()) {
			MiniCardAdapter adapter = getMiniCardAdapter();
			if (adapter != null) {
				dialogFragment = CardDetailFragment.newInstance(
						adapter.getPlayerIds(),
						adapter.getPositionForItem(position),
						adapter.getNeededFlags(),
						adapter.getMeldableFlags(),
						adapter == myCardsAdapter || !isOwnCards);
				showDialogFragment(dialogFragment);
			}
		}
	}

	@Override
	public void onViewClicked(SwipeRefreshFragment fragment, View view) {
		// A click on the fragment's view starts a full background refresh.
		refreshCardData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the deep-linked player once per intent; the flag stops it from reopening on every
		// later resume.
		if (playerIntentPending && getIntent().hasExtra("PLAYER_ID")) {
			ArrayList<String> playerIds = new ArrayList<String>();
			playerIds.add(getIntent().getStringExtra("PLAYER_ID"));
			setStarters(playerIds, 0, new ArrayList<Boolean>());
			playerIntentPending = false;
		}
	}

	@Override
	public void onSelected(ArrayList<String> playerIds, int selectedPlayerIndex) {
		// Without a showing detail dialog this does nothing. Otherwise the dialog is replaced by
		// one opened at the new index.
		if (dialogFragment != null && dialogFragment.isAdded()) {
			dialogFragment.dismiss();
			setStarters(playerIds, selectedPlayerIndex, new ArrayList<Boolean>());
		}
	}

	@Override
	public boolean isSelectable(String playerId) {
		String userName = UserSession.getInstance().getUserName();
		// False when there is no signed-in user name; the comparison ignores case.
		return !TextUtils.isEmpty(userName) && userName.equalsIgnoreCase(fanName)
				&&
				(currentItem == CardsNavigationItems.MYCARDS || currentItem == CardsNavigationItems.LOCKEDCARDS);
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		// Play mode is closed first so that getMiniCardAdapter, used at the end, returns the tab's
		// own adapter.
		if (cardsFragment.isPlayModeOpen()) {
			cardsFragment.hidePlayMode();
		} 

		CardsNavigationItems menuItem = CardsNavigationItems.values()[position];
		UserSession session = UserSession.getInstance();

		// Saved tab numbers do not follow enum ordinals: MYCARDS 0, ALLCARDS 1, LOCKEDCARDS 2,
		// CHECKLIST 3, MELDERSTORE 4, matching buildIntent.
		switch (menuItem) {
		case ALLCARDS:
			currentItem = CardsNavigationItems.ALLCARDS;
			cardsFragment.setGridAdapter(allCardsAdapter);
			// A tab whose adapter has not loaded shows the shared empty placeholder instead of a
			// null adapter.
			if (allCardsAdapter == null) { 
				if (defaultAdapter == null) {
					defaultAdapter =  new MiniCardAdapter(this, this, new ArrayList<PlayerData>(), showSuperRare);
				}
				cardsFragment.setGridAdapter(defaultAdapter);
			} else {
				// Turns off the meldable and locked filters that the melder store and locked tabs
				// switch on.
				allCardsAdapter.setFiltersByIds(false,
						R.string.card_filter_item_is_card_meldable,
						R.string.card_filter_item_is_locked);
				allCardsAdapter.refreshCards();
				allCardsAdapter.updateFilterHeader(filterHeaderLayout,
						getCards());
				// getSortType now reads allCardsAdapter, because currentItem is ALLCARDS and play
				// mode is closed. DUPLICATES or DATE_ACQUIRED falls back to the default sort while
				// keeping the direction; any other sort is reapplied as it is.
				if (allCardsAdapter.getSortType() == SortType.DUPLICATES || 
						getSortType() == SortType.DATE_ACQUIRED) {
					allCardsAdapter.setSort(SortType.getDefaultMinicardAdapterSortType(), allCardsAdapter.getSortDirection());
				} else {
					allCardsAdapter.setSort(allCardsAdapter.getSortType(), allCardsAdapter.getSortDirection());
				}
				cardsFragment.refreshGrid();
			}
			session.setSelectedTab(1);
			AnalyticsTracker.trackAllCardsViewed();
			break;
		case MYCARDS:
			currentItem = CardsNavigationItems.MYCARDS;
			cardsFragment.setGridAdapter(myCardsAdapter);
			if (myCardsAdapter == null) {
				if (defaultAdapter == null) {
					defaultAdapter = new MiniCardAdapter(this, this, new ArrayList<PlayerData>(), showSuperRare);
				}
				cardsFragment.setGridAdapter(defaultAdapter);
			} else {
				myCardsAdapter.setFiltersByIds(false,
						R.string.card_filter_item_is_card_meldable,
						R.string.card_filter_item_is_locked);
				myCardsAdapter.refreshCards();
				myCardsAdapter.updateFilterHeader(filterHeaderLayout,
						getCards());
				myCardsAdapter.setSort(myCardsAdapter.getSortType(), myCardsAdapter.getSortDirection());
				cardsFragment.refreshGrid();
			}
			session.setSelectedTab(0);
			AnalyticsTracker.trackUserCardsViewed();
			break;
		case LOCKEDCARDS:
			currentItem = CardsNavigationItems.LOCKEDCARDS;
			cardsFragment.setGridAdapter(myCardsAdapter);
			if (myCardsAdapter == null) {
				if (defaultAdapter == null) {
					defaultAdapter = new MiniCardAdapter(this, this, new ArrayList<PlayerData>(), showSuperRare);
				}
				cardsFragment.setGridAdapter(defaultAdapter);
			} else {
				// Shows only locked cards and clears the melder store filter.
				myCardsAdapter.setFilterById(R.string.card_filter_item_is_locked, true);
				myCardsAdapter.setFilterById(R.string.card_filter_item_melder_store,
						false);
				myCardsAdapter.refreshCards();
				myCardsAdapter.updateFilterHeader(filterHeaderLayout,
						getCards());
				cardsFragment.refreshGrid();
			}
			session.setSelectedTab(2);
			AnalyticsTracker.trackLockedCardsViewed();
			break;
		case CHECKLIST:
			currentItem = CardsNavigationItems.CHECKLIST;
			session.setSelectedTab(3);
			cardsFragment.setGridAdapter(checklistAdapter);
			if (checklistAdapter == null) {
				if (defaultAdapter == null) {
					defaultAdapter = new MiniCardAdapter(this, this, new ArrayList<PlayerData>(), showSuperRare);
				}
				cardsFragment.setGridAdapter(defaultAdapter);
			} else {
				checklistAdapter.setFiltersByIds(false,
						R.string.card_filter_item_is_card_meldable,
						R.string.card_filter_item_is_locked);
				checklistAdapter.refreshCards();
				checklistAdapter.updateFilterHeader(filterHeaderLayout, getCards());
				// The checklist copies its sort from myCardsAdapter, which onCreate creates.
				checklistAdapter.setSort(myCardsAdapter.getSortType(), myCardsAdapter.getSortDirection());
			}
			AnalyticsTracker.trackChecklistCardsViewed();
			break;
		case MELDERSTORE:
			currentItem = CardsNavigationItems.MELDERSTORE;
			session.setSelectedTab(4);
			cardsFragment.setGridAdapter(allCardsAdapter);
			if (allCardsAdapter == null) {
				if (defaultAdapter == null) {
					defaultAdapter = new MiniCardAdapter(this, this, new ArrayList<PlayerData>(), showSuperRare);
				}
				cardsFragment.setGridAdapter(defaultAdapter);
			} else {
				// Same sort fallback as the all-cards tab, followed by a second reapply of
				// whatever sort results.
				if (allCardsAdapter.getSortType() == SortType.DUPLICATES || 
						getSortType() == SortType.DATE_ACQUIRED) {
					allCardsAdapter.setSort(SortType.getDefaultMinicardAdapterSortType(), allCardsAdapter.getSortDirection());
				} else {
					allCardsAdapter.setSort(allCardsAdapter.getSortType(), allCardsAdapter.getSortDirection());
				}
				allCardsAdapter.setSort(allCardsAdapter.getSortType(), allCardsAdapter.getSortDirection());
				// The melder store is the all-cards adapter showing meldable cards and not
				// filtering on locked.
				allCardsAdapter.setFilterById(
						R.string.card_filter_item_is_card_meldable, true);
				allCardsAdapter.setFilterById(
						R.string.card_filter_item_is_locked, false);
				allCardsAdapter.refreshCards();
				allCardsAdapter.updateFilterHeader(filterHeaderLayout,
						getCards());
				cardsFragment.refreshGrid();
			}
			AnalyticsTracker.trackSmugglersDenViewed();
			break;
		default:
			throw new RuntimeException("Invalid Card navigation item selected");
		}

		// Final header refresh for whichever adapter is now current.
		if (getMiniCardAdapter() != null) {
			getMiniCardAdapter().updateFilterHeader(filterHeaderLayout,
					getCards());
		}
		return false;
	}

	public static void startCards(Context context, String userTgoId, int fragmentName,
			boolean showSuperRare, boolean openForPlaying) {
		context.startActivity(buildIntent(context, userTgoId, fragmentName,
				showSuperRare, openForPlaying, null));
	}

        public static void startMatchCards(Context context, String userTgoId, int fragmentName,
			boolean showSuperRare, boolean openForPlaying, ArrayList<String> matchIds, int selectedMatchIndex, MatchPeriod matchPeriod) {
		context.startActivity(buildMatchIntent(context, userTgoId, fragmentName,
				showSuperRare, openForPlaying, matchIds, selectedMatchIndex, matchPeriod));
	}

	public static Intent buildIntent(Context context, String userTgoId, int fragmentName,
			boolean showSuperRare, boolean openForPlaying, String starterId) {
		
		// Saves the tab to the session before launch, using the same mapping as
		// onNavigationItemSelected.
		if (fragmentName == CardsNavigationItems.ALLCARDS.ordinal()) {
			UserSession.getInstance().setSelectedTab(1);
		} else if (fragmentName == CardsNavigationItems.MYCARDS.ordinal()) {
			UserSession.getInstance().setSelectedTab(0);
		} else if (fragmentName == CardsNavigationItems.LOCKEDCARDS.ordinal()) {
			UserSession.getInstance().setSelectedTab(2);
		} else if (fragmentName == CardsNavigationItems.CHECKLIST.ordinal()) {
			UserSession.getInstance().setSelectedTab(3);
		} else if (fragmentName == CardsNavigationItems.MELDERSTORE.ordinal()) {
			UserSession.getInstance().setSelectedTab(4);
		}
		// True when launched from inside this activity.
		boolean finish = context instanceof CardsActivity;


		Intent intent = new Intent(context, CardsActivity.class);
		intent.putExtra("FAN_NAME_EXTRA", userTgoId);
		intent.putExtra("FRAGMENT_NAME", fragmentName);
		intent.putExtra("SHOW_SUPER_RARE", showSuperRare);
		intent.putExtra("OPEN_FOR_PLAYING", openForPlaying);
		// onResume opens this player's detail once the activity resumes.
		if (!TextUtils.isEmpty(starterId)) {
			intent.putExtra("PLAYER_ID", starterId);
		}
		// Opening the user's own cards from outside this activity
		if (!finish && userTgoId == null) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		return intent;
	}

        public static Intent buildMatchIntent(Context context, String userTgoId, int fragmentName,
	        boolean showSuperRare, boolean openForPlaying, ArrayList<String> matchIds, int currentMatch, MatchPeriod matchPeriod) {
            // No starter is passed, so match launches never open a player detail.
            Intent toReturn = buildIntent(context, userTgoId, fragmentName, showSuperRare,
                    openForPlaying, null);
            toReturn.putStringArrayListExtra("MATCH_IDS_EXTRA", matchIds);
            toReturn.putExtra("SELECTED_MATCH_EXTRA", currentMatch);
            // The period extra is added only when non-null; handleNewIntent then keeps its current
            // period.
            if (matchPeriod != null) {
            	toReturn.putExtra("MATCH_PERIOD_EXTRA", matchPeriod.ordinal());
            }

            return toReturn;
        }

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit animation with a slide to the right.
		super.overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is the one the menu, the title, the drawer and the deep link read from now
		// on, and its player id opens on the next resume.
		setIntent(intent);
		playerIntentPending = true;
		// The extras and action bar are read again, and the grid is rebound because currentItem
		// may have changed.
		handleNewIntent(intent);
		configureActionBar(intent);
		cardsFragment.setGridAdapter(getMiniCardAdapter());
	}

	final void restoreSelections() {
		// Only the my and locked tabs restore selections: own cards from the collection's locked
		// set once it exists, another fan's from selectedCards.
		if (currentItem == CardsNavigationItems.MYCARDS || currentItem == CardsNavigationItems.LOCKEDCARDS) {
			if (isOwnCards) {
				if (collection != null) {
					cardsFragment.updateSelectedCards(collection.getLockedCards());
				}
			} else {
				cardsFragment.updateSelectedCards(selectedCards);
			}
		}
	}

	public String getFanName() {
		return fanName;
	}

	public void clearAdapterSelectionInternal() {
		// Like refreshAdapters but does not update the fragment's empty view.
		MiniCardAdapter adapter = getMiniCardAdapter();
		if (adapter != null) {
			adapter.reapplyFilters();
		}
	}

	@Override
	public void refreshMatches() {
		// The task runs on the background executor.
		BackgroundExecutor.execute(new CardAllTask(
				this));
	}

	@Override
	public MatchPeriod getMatchPeriod() {
		return matchPeriod;
	}

	@Override
	 public boolean isReady() {
 		// Reports whether the fragment's play mode is open.
 		return cardsFragment.isPlayModeOpen();
    }

	public MiniCardAdapter getDefaultAdapter() {
		return defaultAdapter;
	}

	/**
	 * Ordinals are passed as the FRAGMENT_NAME extra and compared with action bar navigation
	 * positions, so reordering the constants changes what stored ints select.
	 */
	public enum CardsNavigationItems {
		MYCARDS(R.string.action_my_cards),
		LOCKEDCARDS(R.string.action_locked_cards),
		ALLCARDS(R.string.action_all_cards),
		CHECKLIST(R.string.action_checklist),
		MELDERSTORE(R.string.melder_store_title);

		private int titleRes;

		CardsNavigationItems(int titleRes) {
			this.titleRes = titleRes;
		}

		public int getTitleRes() {
			return titleRes;
		}
	}
}
