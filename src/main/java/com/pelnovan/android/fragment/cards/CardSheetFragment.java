/*
 * Shows the card sheet list for one navigation item, taken from saved state or arguments and
 * defaulting to MYCARDS. reloadFilters rebuilds the applied-filter label and starts a
 * FilterLoaderTask, which installs a new adapter. A swipe refresh starts a RefreshCardsTask that
 * fetches all cards and then calls reloadFilters. Filters and sort come from the host activity
 * when it is a FilterSortController, and the progress bar, list and empty view switch between
 * loading and result states.
 */
package com.pelnovan.android.fragment.cards;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tonicartos.superslim.LayoutManager;
import com.pelnovan.android.activity.cards.CardSheetActivity;
import com.pelnovan.android.adapter.cardsheet.CardSheetAdapter;
import com.pelnovan.android.enums.FilterType;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.listener.FilterSortController;
import com.pelnovan.android.loader.FanCollectionTask;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains RecyclerView with SuperSlim
 */
public class CardSheetFragment extends SwipeRefreshFragment {

	private TextView filterText;

	private View emptyView;

	CardSheetActivity.CardSheetNavigationItems navItem;

	/**
	 * Replaced by FilterLoaderTask on each successful load; null until the first load finishes.
	 */
	CardSheetAdapter adapter;

	RecyclerView recyclerView;

	String searchQuery;

	/**
	 * Null when the activity is not a FilterSortController; then no filters or sort are applied.
	 */
	FilterSortController host;
	
	FanCollectionTask filterLoader;
	
	AsyncTask<Void, Void, Void> refreshTask;

	private ProgressBar progressBar;

	/**
	 * Static factory method to create a new CardSheetFragment
	 * 
	 * @param navigationItem
	 *            A value for enum {@link CardSheetActivity.CardSheetNavigationItems}
	 *            to filter cards by.
	 * @return fragment instance
	 */
	public static CardSheetFragment newInstance(
			CardSheetActivity.CardSheetNavigationItems navigationItem) {
		Bundle args = new Bundle();
		// The enum name is stored so onActivityCreated and saved state can rebuild the item with
		// valueOf.
		args.putString("Type", navigationItem.name());

		CardSheetFragment fragment = new CardSheetFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FilterSortController) {
			host = (FilterSortController) activity;
		}

	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			navItem = CardSheetActivity.CardSheetNavigationItems.valueOf(
					getArguments().getString("Type",
							CardSheetActivity.CardSheetNavigationItems.MYCARDS.name()));
		}
		// Saved state is read after the arguments and overrides them, so a recreated fragment
		// keeps the item it was showing.
		if (savedInstanceState != null) {
			navItem = CardSheetActivity.CardSheetNavigationItems.valueOf(
					savedInstanceState.getString("Type",
							CardSheetActivity.CardSheetNavigationItems.MYCARDS.name()));
		}
		if (navItem == null) {
			navItem = CardSheetActivity.CardSheetNavigationItems.MYCARDS;
		}

		View view = getView();
		filterText = (TextView) view.findViewById(R.id.filter_array);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setHasFixedSize(true);
		recyclerView.setVisibility(View.GONE);

		recyclerView.setLayoutManager(new LayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		this.emptyView = view.findViewById(R.id.empty_list_info);
	}

	@Override public void onRefresh() {
		startRefresh();
	}

	@Override protected int getLayoutId() {
		return R.layout.fragment_card_sheet;
	}

	@Override protected int getSwipeableChildId() {
		return R.id.recyclerview;
	}

	@Override public void onResume() {
		super.onResume();
		// A load runs on resume only while there is nothing to show, so returning to a filled list
		// keeps it as it is.
		if (adapter == null || adapter.getItemCount() == 0) {
			showLoading();
			reloadFilters();
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("Type", navItem.name());
	}

	/** Shows the progress bar and hides the list and the empty view. */
	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.GONE);
	}

	/**
	 * The list shows only when the RecyclerView's own adapter has at least one item; otherwise the
	 * empty view appears.
	 */
	final void showResults() {
		progressBar.setVisibility(View.GONE);
		if (recyclerView.getAdapter() != null
				&& recyclerView.getAdapter().getItemCount() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.VISIBLE);

		}
		setToolTipsVisible(false);
	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
		// Before onActivityCreated has run the views are null, so the query is only stored and the
		// next load uses it.
		if (this.recyclerView != null) {
			showLoading();
			reloadFilters();
		}
	}

	protected void startRefresh() {
		// A cancelled task's onRefreshDone skips reloadFilters, so only the newest refresh reloads
		// the list.
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		refreshTask = new RefreshCardsTask(this).execute();
	}

	/**
	 * Selected filters come first, then the host's default filters; the list is empty when there
	 * is no host.
	 */
	final List<FilterType> currentFilters() {
		List<FilterType> currentFilters = new ArrayList<>();
		if (host != null) {
			currentFilters.addAll(host.getSelectedFilters());
			currentFilters.addAll(host.getDefaultFilters());
		}
		return currentFilters;
	}

	public void reloadFilters() {
		if (filterLoader != null) {
			filterLoader.cancel(true);
		}
		//update applied filter text
		SpannableStringBuilder filterBuilder = new SpannableStringBuilder("");
		List<FilterType> filtersToApply = new ArrayList<>();
		SortType sort = null;
		if (host != null) {
			// The label shows only the default filters, while the adapter also receives the
			// selected ones through currentFilters.
			filtersToApply = host.getDefaultFilters();
			sort = host.getSelectedSort();
		}
		if (filtersToApply == null || filtersToApply.size() == 0) {
			// Example: filters A and B give the label "A, B"; no filters give "None".
			filterBuilder.append("None");
		} else {
			for (FilterType filter : filtersToApply) {
				if (filterBuilder.length() > 0) {
					filterBuilder.append(", ");
				}
				filterBuilder.append(getString(filter.getTitleRes()));
			}
		}

		filterText.setText(filterBuilder);

		filterLoader = new FilterLoaderTask(this, navItem, sort);
		filterLoader.execute();
	}

	public boolean hasAdapterItem(final String playerId) {
		return adapter != null && adapter.hasAcquiredDate(playerId);
	}
}
