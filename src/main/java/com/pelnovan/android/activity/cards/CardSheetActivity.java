/*
 * Hosts one CardSheetFragment per tab and switches between them from the action bar's list
 * navigation. It keeps the selected tab, the sort type, an ascending flag and the dialog's filters
 * as shared state, which the fragment reads back through the FilterSortController methods. The fan
 * shown comes from the intent extra, or from the signed-in user when the extra is absent. The
 * filter dialog writes the settings through the setters, and applyFilterSort then asks the current
 * fragment to reload. The data receiver is registered only between onResume and onPause.
 */
package com.pelnovan.android.activity.cards;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.enums.FilterType;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.CardSheetFragment;
import com.pelnovan.android.listener.FilterSortController;
import com.pelnovan.android.ui.dialogs.FilterSortDialog;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card sheet: a fan's cards as a sectioned list, one tab per navigation item (own cards,
 * locked cards, all cards, checklist, meldable cards). The tabs are an action-bar list; the sort,
 * its direction and the filters chosen in the filter dialog apply to every tab.
 */
public class CardSheetActivity extends BaseNavigationDrawerActivity implements ActionBar.OnNavigationListener,
		FilterSortController {

	private static final String FAN_NAME_EXTRA = "FAN_NAME_EXTRA";

	CardSheetNavigationAdapter adapter;

	/**
	 * Starts on MYCARDS; onCreate selects this tab's position in the action bar, and
	 * getInitialFragment builds its fragment.
	 */
	private CardSheetNavigationItems selectedItem = CardSheetNavigationItems.MYCARDS;

	private String fanName;

	private SortType sortType = SortType.RARITY;

	private boolean ascending = true;

	/**
	 * Only the dialog's choices; each tab's own filter is added in getDefaultFilters and is never
	 * stored here.
	 */
	private List<FilterType> filters = new ArrayList<FilterType>();

	private BroadcastReceiver dataReceiver;

	public static Intent buildIntent(Context context, String userName) {
		Intent intent = new Intent(context, CardSheetActivity.class);
		intent.putExtra(FAN_NAME_EXTRA, userName);
		// The card detail pager and the card actions of BaseActivity serve the sheet's cards.
		intent.putExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, true);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fanName = getIntent().getStringExtra(FAN_NAME_EXTRA);
		if (fanName == null) {
			// With no extra, the sheet belongs to the signed-in user.
			fanName = UserSession.getInstance().getUserName();
		}

		// Created once here, then registered on resume and unregistered on pause, so it only
		// receives broadcasts while the activity is in the foreground.
		dataReceiver = new CardSheetDataReceiver(this);

		ActionBar actionBar = getActionBar();
		actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(getNewsAdapter(), this);
		// If this selection calls onNavigationItemSelected, the item equals selectedItem and no
		// second fragment is shown.
		actionBar.setSelectedNavigationItem(selectedItem.ordinal());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The profile broadcast brings a new locked-card count for the navigation list.
		BroadcastHelper.registerReceiver(this, dataReceiver,
				"FAN_PROFILE_BROADCAST" + UserSession.getInstance().getFanId());
	}

	@Override
	protected void onPause() {
		BroadcastHelper.unregisterReceivers(this, dataReceiver);
		super.onPause();
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		return CardSheetFragment.newInstance(selectedItem);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.cards_page_title);
	}

	/**
	 * The navigation list's adapter, made on first use.
	 */
	CardSheetNavigationAdapter getNewsAdapter() {
		if (adapter == null) {
			adapter = new CardSheetNavigationAdapter(this);
		}
		return adapter;
	}

	CardSheetNavigationItems getSelectedItem() {
		return selectedItem;
	}

	public String getFanName() {
		return fanName;
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {
		// Positions map to items through the adapter; selecting the current tab again keeps the
		// existing fragment.
		CardSheetNavigationItems item = getNewsAdapter().getNavigationItem(position);
		if (item != selectedItem) {
			selectedItem = item;
			showFragment(CardSheetFragment.newInstance(item));
		}
		// Always true: the selection counts as handled even when nothing changes.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.card_sheet, menu);

		// Both items must exist in the card_sheet menu, or the calls on them below fail.
		MenuItem filterItem = menu.findItem(R.id.action_filter);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setOnActionExpandListener(new SearchActionExpandListener(this, filterItem));

		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setQueryHint(getString(R.string.filter_searchView_hint));
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_filter) {
			showDialogFragment(new FilterSortDialog());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the card detail pager on the sheet's cards at the tapped one.
	 */
	public void showCardSheet(ArrayList<String> playerIds, int position, ArrayList<Boolean> wantedFlags,
			ArrayList<Boolean> meldableFlags, boolean parallax) {
		CardDetailFragment dialog = CardDetailFragment.newInstance(playerIds, position, wantedFlags,
				selectedItem == CardSheetNavigationItems.MELDERSTORE ? meldableFlags : new ArrayList<Boolean>(),
				parallax);
		showDialogFragment(dialog);
	}

	@Override
	public void setSortType(SortType type) {
		sortType = type;
	}

	@Override
	public SortType getSelectedSort() {
		return sortType;
	}

	@Override
	public void setFilters(List<FilterType> filters) {
		// The list is copied on the way in and again on the way out, so later changes to the
		// dialog's list or to a returned list never alter the stored filters.
		this.filters = new ArrayList<FilterType>(filters);
	}

	@Override
	public List<FilterType> getSelectedFilters() {
		return new ArrayList<FilterType>(filters);
	}

	@Override
	public List<FilterType> getAvailableFilters() {
		// Every FilterType is offered on every tab.
		return Arrays.asList(FilterType.values());
	}

	/**
	 * Duplicates and acquisition dates only exist for the fan's own cards, so those sorts are
	 * offered on the own-card tabs alone.
	 */
	@Override
	public List<SortType> getAvailableSorts() {
		List<SortType> sorts = new ArrayList<SortType>();
		sorts.add(SortType.CLUB);
		sorts.add(SortType.POSITION);
		sorts.add(SortType.RARITY);
		sorts.add(SortType.HEAT_INDEX);
		sorts.add(SortType.SEASON_PTS);
		sorts.add(SortType.MATCHES);
		sorts.add(SortType.CLASSIFICATION);
		sorts.add(SortType.BOOST);
		// Example: on ALLCARDS the dialog offers eight sorts; on MYCARDS or LOCKEDCARDS it offers
		// ten, with DUPLICATES and DATE_ACQUIRED at the end.
		if (selectedItem == CardSheetNavigationItems.MYCARDS || selectedItem == CardSheetNavigationItems.LOCKEDCARDS) {
			sorts.add(SortType.DUPLICATES);
			sorts.add(SortType.DATE_ACQUIRED);
		}
		return sorts;
	}

	@Override
	public void setFilterActive(boolean active) {
		ascending = active;
	}

	@Override
	public boolean isFilterActive() {
		return ascending;
	}

	@Override
	public void applyFilterSort() {
		ToolTipFragment fragment = getCurrentFragment();
		// Only a CardSheetFragment is asked to reload; any other fragment on show is left as it
		// is.
		if (fragment instanceof CardSheetFragment) {
			((CardSheetFragment) fragment).reloadFilters();
		}
	}

	/**
	 * The tab's own filter (locked or meldable cards) comes first, then the filters chosen in the
	 * filter dialog.
	 */
	@Override
	public List<FilterType> getDefaultFilters() {
		List<FilterType> defaults = new ArrayList<FilterType>();
		if (selectedItem == CardSheetNavigationItems.LOCKEDCARDS) {
			defaults.add(FilterType.CARDS_LOCKED);
		} else if (selectedItem == CardSheetNavigationItems.MELDERSTORE) {
			defaults.add(FilterType.CARDS_MELDABLE);
		}
		// Example: on LOCKEDCARDS with dialog filters [A, B] the result is [CARDS_LOCKED, A, B];
		// on ALLCARDS it is just [A, B].
		defaults.addAll(filters);
		return defaults;
	}

	@Override
	public void finish() {
		super.finish();
		// Set right after finish, so the closing activity slides out to the right.
		super.overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * The tabs of the card sheet, in the order of the navigation list.
	 */
	public enum CardSheetNavigationItems {
		/**
		 * ordinal() is the action-bar position used in onCreate, and titleRes is the string shown
		 * for each tab.
		 */
		MYCARDS(R.string.action_my_cards),
		LOCKEDCARDS(R.string.action_locked_cards),
		ALLCARDS(R.string.action_all_cards),
		CHECKLIST(R.string.action_checklist),
		MELDERSTORE(R.string.melder_store_title);

		private final int titleRes;

		CardSheetNavigationItems(int titleRes) {
			this.titleRes = titleRes;
		}

		public int getTitleRes() {
			return titleRes;
		}
	}
}
