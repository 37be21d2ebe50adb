/*
 * Loads the card collection for a navigation item and sort, then builds a fresh CardSheetAdapter
 * on the owning fragment from the result. The adapter first gets the owner's search query and,
 * when a host exists, its filters and sort. The need lists, locks, matches and dates follow, and
 * the items are set last.
 */
package com.pelnovan.android.fragment.cards;

import com.pelnovan.android.activity.cards.CardSheetActivity;
import com.pelnovan.android.adapter.cardsheet.CardSheetAdapter;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.loader.FanCollectionResult;
import com.pelnovan.android.loader.FanCollectionTask;

class FilterLoaderTask extends FanCollectionTask
{
	final CardSheetFragment owner;

	FilterLoaderTask(CardSheetFragment fragment, CardSheetActivity.CardSheetNavigationItems navigationItems, SortType sort) {
		super(navigationItems, sort);
		owner = fragment;
	}

    @Override protected void onPostExecute(FanCollectionResult result) {
	    onFilterLoaded(result);
    }

	protected void onFilterLoaded(FanCollectionResult result) {
	    super.onPostExecute(result);
		// A cancelled task, a detached fragment, views not yet created or a null result all leave
		// the previous adapter and filterLoader untouched.
		if (!isCancelled()
				&& owner.getActivity() != null
				&& owner.recyclerView != null
				&& result != null) {
			//setup adapter
			owner.adapter = new CardSheetAdapter(owner.getActivity());
			owner.adapter.setChecklistMode(
					owner.navItem == CardSheetActivity.CardSheetNavigationItems.CHECKLIST);
			owner.adapter.setQuery(owner.searchQuery);
			if (owner.host != null) {
				owner.adapter.setFilter(owner.currentFilters());
				owner.adapter.setSort(owner.host.getSelectedSort());
				owner.adapter.setAscending(owner.host.isFilterActive());
			}
			CardSheetListener clickListener = new CardSheetListener(FilterLoaderTask.this);
			owner.adapter.setListener(clickListener);

			owner.adapter.setNeedLists(result.getPlayerIds(), result.getOtherPlayerIds());
			owner.adapter.setLockedPlayers(result.getLockedCards());
			owner.adapter.setMatches(result.getMatches());
			owner.adapter.setAcquiredDates(result.getTimestamps());
			owner.adapter.setItems(result.getPlayers());
			// Cleared only on success, so a later reloadFilters can still cancel a task that ended
			// without installing an adapter.
			owner.filterLoader = null;
		}
	}
}
