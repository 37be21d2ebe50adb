/*
 * Screen that lists a fan's pending trades through TradesFragment and acts on them. Data arrives
 * two ways: the loader started in onCreate caches the fan profile in tradesData, while
 * getNewsAdapter runs a load task on each resume and refresh click. Sort and filter choices are
 * held here and pushed to the pager adapter when set. Accept, cancel and rating actions first send
 * anonymous users to guest conversion and unverified users to email verification, and card actions
 * go to background runnables or to BuildTradeActivity.
 */
package com.pelnovan.android.activity.trades;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.activity.GuestConversionActivity;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.activity.settings.EmailVerificationActivity;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.FilterType;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortDirection;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortType;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.SelectionListener;
import com.pelnovan.android.fragment.trades.RateTradeDialog;
import com.pelnovan.android.fragment.trades.SortAndFilterDialog;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.fragment.trades.TradesFragment;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment.TradeViewType;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.tasks.trade.TradeListRequest;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonObjectHolder;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ViewTradesActivity extends BaseNavigationDrawerActivity implements FragmentClickListener,
		CardActions, SelectionListener {

	/**
	 * Set in getInitialFragment and dereferenced by setFilterTypes and setSortOrder, which assume
	 * it is already set.
	 */
	TradesFragment tradesPage;
	private int startPage;
	SearchView searchView;
	/**
	 * Current filter, sort type and sort direction; sorting starts as last modified, ascending.
	 */
	ArrayList<FilterType> filterTypes = new ArrayList<FilterType>();
	SortType sortType = SortType.LAST_MODIFIED;
	SortDirection sortDirection = SortDirection.ASCENDING;

	/**
	 * Last fan profile from the loader; while it is null, isCardLockedFor reports no locks.
	 */
	Fan tradesData = null;
	/**
	 * Card detail dialog opened by setStarters; onSelected and the loader callbacks act on it only
	 * while it is added.
	 */
	CardDetailFragment buildFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loader id 13 ties this screen to TradesLoaderCallbacks; initLoader reuses an existing
		// loader with that id across configuration changes instead of starting over.
		getSupportLoaderManager().initLoader(13, null, new TradesLoaderCallbacks(this));
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		// Page index comes from the START_PAGE_TAG extra set by createIntent, falling back to 0
		// when absent.
		startPage = getIntent().getIntExtra("START_PAGE_TAG", 0);
		tradesPage = TradesFragment.newInstance(startPage);
		return tradesPage;
	}

	@Override
	public int getLogTag() {
		// The tag is the hash of the class's simple name, so it stays the same as long as the
		// class name does.
		return ViewTradesActivity.class.getSimpleName().hashCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Trades are reloaded on every resume, so returning from another screen shows fresh data.
		getNewsAdapter();
	}

	@Override
	protected String getActivityTitle() {
		return "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pending_trades, menu);
		MenuItem filterItem = menu.findItem(R.id.action_filter);
		MenuItem searchItem = menu.findItem(R.id.action_search);

		// The expand listener receives the filter item so it can hide and show it while searching.
		searchItem.setOnActionExpandListener(new SearchMenuExpandListener(this, filterItem));

		searchView = (SearchView) searchItem.getActionView();
		// Not iconified by default, so the search field shows expanded instead of collapsing to an
		// icon.
		searchView.setIconifiedByDefault(false);
		searchView.setQueryHint(getString(R.string.pending_trades_search_hint));
		searchView.setOnQueryTextListener(new SearchQueryListener2(this));

		styleSearchView(searchView);

		return true;
	}

	/**
	 * Finds the framework's own search icon, plate and text views by their android:id names
	 * through getIdentifier, then restyles each.
	 */
	private void styleSearchView(SearchView searchView) {
		// Hide the magnifying glass icon.
		ImageView searchIcon = (ImageView) searchView.findViewById(getResources().getIdentifier(
				"android:id/search_mag_icon", null, null));
		searchIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		searchIcon.getLayoutParams().width = 0; // Remove space.

		// Style the background.
		View searchPlate = searchView.findViewById(getResources().getIdentifier(
				"android:id/search_plate", null, null));
		searchPlate.setBackgroundResource(R.drawable.bg_edit_text);

		// Style the text.
		TextView searchText = (TextView) searchView.findViewById(getResources().getIdentifier(
				"android:id/search_src_text", null, null));
		searchText.setTextColor(Color.WHITE);
		searchText.setGravity(Gravity.CENTER_VERTICAL);
		// 0x66FFFFFF is ARGB white at alpha 0x66, about 40% opacity, so the hint reads dimmer than
		// the white query text.
		searchText.setHintTextColor(0x66FFFFFF);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// Only the filter item is handled here; every other item goes to the base class.
			case R.id.action_filter:
				openFilterFragment();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void openFilterFragment() {
		SortAndFilterDialog dialog = new SortAndFilterDialog();
		showDialogFragment(dialog);
	}

	/**
	 * Called on resume and on refresh clicks; each call runs a new LoadTradesTask with this
	 * activity.
	 */
	public void getNewsAdapter() {
		new LoadTradesTask(this).execute();
	}

	/**
	 * Passes the holder and this activity to a new TradeListRequest and executes it;
	 * PermanentException and TransientException propagate to the caller.
	 */
	public void runCommand(JsonObjectHolder fanId) throws PermanentException, TransientException {
		new TradeListRequest(this, fanId).execute();
	}

	/**
	 * The start page travels as the START_PAGE_TAG extra that getInitialFragment reads back.
	 */
	public static Intent createIntent(Context context, int currentItem) {
		Intent intent = new Intent(context, ViewTradesActivity.class);
		intent.putExtra("START_PAGE_TAG", currentItem);
		return intent;
	}

	public static void start(Context context, int currentItem) {
		context.startActivity(createIntent(context, currentItem));
	}

	public void setActivityTitle(String s) {
		setTitle(s);
	}

	/**
	 * Checks run in order: user id "anon" goes to guest conversion, an unverified email goes to
	 * verification, and only a verified account gets the rating dialog. Both redirects slide in
	 * from the bottom while this screen fades out.
	 */
	public void promptForAccount(String groupid) {
		if (UserSession.getInstance().getUserId().equals("anon")) {
			GuestConversionActivity.start(ViewTradesActivity.this);
			super.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		} else if (UserSession.getInstance().isEmailVerified()) {

			RateTradeDialog.newInstance(this, groupid).showIn(this);

		} else {
			EmailVerificationActivity.start(this);
			super.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		}

	}

	/**
	 * Asks to confirm cancelling or declining a trade, with the same anonymous and unverified
	 * redirects as promptForAccount.
	 */
	public void showCancelDialog(final TradeSummary trade, TradeViewType tradeViewType,
			NumberFormat nf, ViewGroup container) {

		if (UserSession.getInstance().getUserId().equals("anon")) {
			GuestConversionActivity.start(ViewTradesActivity.this);
			super.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		} else if (UserSession.getInstance().isEmailVerified()) {
			String title = "";
			// The prompt uses the cancel word when the trade is being modified and the decline
			// word otherwise; both fill the same confirm_cancel_prompt format.
			if (trade.isModifying()) {
				title = getString(R.string.confirm_cancel_prompt,
						getString(R.string.cancel_lowercase));
			} else {
				title = getString(R.string.confirm_cancel_prompt,
						getString(R.string.decline_lowercase));
			}
			AlertDialog.Builder builder = buildTradeDialog(title, trade, tradeViewType, nf,
					container);
			builder.setPositiveButton(R.string.yes, new AcceptTradeDialogListener(this, trade));
			builder.setNegativeButton(R.string.no, new CancelDismissListener(this));
			AlertDialog dialog = builder.create();
			// Buttons are styled in the show listener because they exist only after the dialog is
			// shown.
			dialog.setOnShowListener(new CancelDialogShowListener(this));
			dialog.show();
		} else {
			EmailVerificationActivity.start(this);
			super.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		}
	}

	/**
	 * Confirms accepting a trade: yes passes the trade to openTradeDetails through
	 * AcceptConfirmListener, no only dismisses.
	 */
	public void showAcceptDialog(final TradeSummary trade, TradeViewType tradeViewType,
			NumberFormat nf, ViewGroup container) {

		if (UserSession.getInstance().getUserId().equals("anon")) {
			GuestConversionActivity.start(ViewTradesActivity.this);
			super.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		} else if (UserSession.getInstance().isEmailVerified()) {

			// Reuses the confirm_cancel_prompt format, filled with the accept word.
			String title = getString(R.string.confirm_cancel_prompt,
					getString(R.string.accept_lowercase));
			AlertDialog.Builder builder = buildTradeDialog(title, trade, tradeViewType, nf,
					container);

			builder.setPositiveButton(R.string.yes, new AcceptConfirmListener(this, trade));
			builder.setNegativeButton(R.string.no, new AcceptDismissListener(this));

			AlertDialog dialog = builder.create();
			dialog.setOnShowListener(new AcceptDialogShowListener(this));

			dialog.show();
		} else {
			EmailVerificationActivity.start(this);
			super.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		}
	}

	/**
	 * Inflates the pending-trade layout, hides its timestamp and its cancel, counter and accept
	 * buttons so the dialog's own yes and no buttons are the only actions, binds the trade into it
	 * and appends a fan info panel.
	 */
	private AlertDialog.Builder buildTradeDialog(String title, TradeSummary trade,
			TradeViewType tradeViewType, NumberFormat nf, ViewGroup container) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_DARK);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_trade_pending, null);

		TextView dialogTitle = (TextView) view.findViewById(R.id.title);
		dialogTitle.setText(title);

		view.findViewById(R.id.expirationTimeStampTextView).setVisibility(View.GONE);
		view.findViewById(R.id.cancelButton).setVisibility(View.GONE);
		view.findViewById(R.id.counterButton).setVisibility(View.GONE);
		view.findViewById(R.id.acceptButton).setVisibility(View.GONE);

		ViewTradesPageFragment.bindTradeView(this, this, trade, view, tradeViewType, container);

		RelativeLayout fan_infos_container = (RelativeLayout) view
				.findViewById(R.id.fan_infos_container);

		RelativeLayout fan = (RelativeLayout) inflater.inflate(R.layout.fan_info, null);
		// The fan panel is bound with the caller's number format, then added to the dialog
		// layout's fan container.
		ViewTradesPageFragment.bindFanProfile(this, trade, fan, nf);

		fan_infos_container.addView(fan);
		final String tradeName = trade.getFanName();
		fan.setOnClickListener(new FanInfoClickListener(this, tradeName));

		builder.setView(view);
		return builder;
	}

	public void openComments(String groupid) {
		// The details request is queued on BackgroundExecutor and the comments screen starts
		// without waiting for it.
		BackgroundExecutor.execute(new TradeDetailsRunnable(this, groupid));
		CommentsActivity.start(this, com.pelnovan.android.database.Comment.CommentType.TRADE.getType(),
				groupid);
	}

	/**
	 * The filter is stored even when the adapter is null, so getFilterTypes reports it; it is
	 * applied only if an adapter exists.
	 */
	public void setFilterTypes(ArrayList<FilterType> filter) {
		filterTypes = filter;
		PendingTradesPagerAdapter adapter = tradesPage.getPagerAdapter();
		if (adapter != null) {
			adapter.filterTrades(filterTypes);
		}
	}

	/**
	 * Sort settings are stored first and applied only if the pager adapter exists, as with
	 * filtering.
	 */
	public void setSortOrder(SortType sortType, SortDirection sortDirection) {
		this.sortType = sortType;
		this.sortDirection = sortDirection;
		PendingTradesPagerAdapter adapter = tradesPage.getPagerAdapter();
		if (adapter != null) {
			adapter.sortTrades(sortType, sortDirection);
		}
	}

	/**
	 * Only returns the current sort type; nothing is notified.
	 */
	public SortType notifyNavigationDataChanged() {
		return sortType;
	}

	public ArrayList<FilterType> getFilterTypes() {
		return filterTypes;
	}

	public SortDirection getSortDirection() {
		return sortDirection;
	}

	/**
	 * Queues a PlayerInfoCommand for the card on the background executor; nothing is removed
	 * locally.
	 */
	@Override
	public void removeCard(String cardId) {
		// Show player profile.
		BackgroundExecutor.execute(new ViewTradesPlayerInfoRunnable(this, cardId));
	}

	/**
	 * Opens BuildTradeActivity with this one card: in the second card list when lock is true, in
	 * the first when false, with the other list empty.
	 */
	@Override
	public void setCardLocked(String cardId, boolean lock) {
		ArrayList<String> cards = new ArrayList<String>();
		cards.add(cardId);
		if (lock) {
			BuildTradeActivity.start(this, null, new ArrayList<String>(), cards);
		} else {
			BuildTradeActivity.start(this, null, cards, new ArrayList<String>());
		}
	}

	/**
	 * Replaces buildFragment with a new card detail dialog for the given cards and shows it, so
	 * the loader and onSelected act on the newest one.
	 */
	@Override
	public void setStarters(ArrayList<String> cardIds, int starterCount,
			ArrayList<Boolean> isRequested) {
		buildFragment = CardDetailFragment.newInstance(cardIds, starterCount, isRequested, true);
		showDialogFragment(buildFragment);
	}

	@Override
	public void setCardSelected(String cardId, boolean selected) {
		// Sends the selection as a CardLockCommand through ViewTradesCardLockRunnable on the
		// background executor.
		BackgroundExecutor.execute(new ViewTradesCardLockRunnable(this, cardId, selected));
	}

	/**
	 * Reports a lock only when selected is true and a profile has loaded; for example,
	 * selected=true with the card in tradesData's locked cards gives true, while selected=false
	 * always gives false.
	 */
	@Override
	public boolean isCardLockedFor(String cardId, boolean selected) {
		if (selected && tradesData != null) {
			return tradesData.getLockedCards().contains(cardId);
		}
		return false;
	}

	@Override
	public boolean isCardLocked(String cardId) {
		return true;
	}

	@Override
	public void finish() {
		// The transition is set after finish so it replaces the default: this screen slides out to
		// the right while the previous one nudges in from the left.
		super.finish();
		super.overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	public void onViewClicked(SwipeRefreshFragment fragment, View view) {
		// Any click reported by a SwipeRefreshFragment reloads the trades.
		getNewsAdapter();
	}

	@Override
	public void onSelected(ArrayList<String> selectedCards, int startingSlots) {
		// Acts only while the card dialog is showing: it is dismissed and a fresh one opened with
		// the new selection and slot count, plus an empty requested list.
		if (buildFragment != null && buildFragment.isAdded()) {
			buildFragment.dismiss();
			setStarters(selectedCards, startingSlots, new ArrayList<Boolean>());
		}
	}

	public void openTradeDetails(TradeSummary item) {
		// Reached from the accept dialog's yes button; runs AcceptTradeRunnable with the trade on
		// the background executor.
		BackgroundExecutor.execute(new AcceptTradeRunnable(this, item));
	}

	public void runCardAction(String id, boolean collect) {
		// Queues CancelTradeRunnable with the id and collect flag on the background executor.
		BackgroundExecutor.execute(new CancelTradeRunnable(this, id, collect));
	}

}
