/*
 * Pages five ViewTradesPageFragment tabs, one per TradeViewType, and holds the trade lists they
 * show. setTrades stores a map of lists per type, which filterTrades or TradeFilter narrow into
 * filteredTradesByType and sortTrades reorders in place. After each change the adapter pushes the
 * matching list to every live page fragment found through the FragmentManager. The players map
 * supplied by setPlayers is read only by TradeFilter when matching player, team and position text.
 */
package com.pelnovan.android.adapter.trades;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.pelnovan.android.database.Player;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingTradesPagerAdapter extends FragmentStatePagerAdapter implements Filterable {

	private FragmentManager fragmentManager;

	/**
	 * Full trade lists per tab, the source that every filter pass starts from.
	 */
	HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>> tradesByType = new HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>>();
	/**
	 * The lists pages actually display; either the same map as tradesByType or a filtered copy.
	 */
	HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>> filteredTradesByType = new HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>>();
	/**
	 * Created on first getFilter call and reused afterwards.
	 */
	TradeFilter tradeFilter = null;
	/**
	 * Player lookup by id, read by TradeFilter; stays null until setPlayers is called.
	 */
	HashMap<String, Player> players;

	public PendingTradesPagerAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
		tradesByType = new HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>>();
		filteredTradesByType = new HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>>();
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment;
		// Position order is PENDING, ACCEPTED, CANCELED, RATEABLE, IGNORED; any index outside 0 to
		// 4 throws.
		switch (i) {
			case 0:
				fragment = ViewTradesPageFragment.newInstance(ViewTradesPageFragment.TradeViewType.PENDING);
				break;
			case 1:
				fragment = ViewTradesPageFragment.newInstance(ViewTradesPageFragment.TradeViewType.ACCEPTED);
				break;
			case 2:
				fragment = ViewTradesPageFragment.newInstance(ViewTradesPageFragment.TradeViewType.CANCELED);
				break;
			case 3:
				fragment = ViewTradesPageFragment.newInstance(ViewTradesPageFragment.TradeViewType.RATEABLE);
				break;
			case 4:
				fragment = ViewTradesPageFragment.newInstance(ViewTradesPageFragment.TradeViewType.IGNORED);
				break;
			default:
				throw new RuntimeException("One too many fragments.");
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Must match the number of cases handled in getItem.
		return 5;
	}

	@Override
	public Filter getFilter() {
		if (tradeFilter == null) {
			tradeFilter = new TradeFilter(this);
		}
		return tradeFilter;
	}

	public void setTrades(HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>> trades) {
		this.tradesByType = trades;
		// Both fields point to the same map, so sorting the filtered lists afterwards also
		// reorders the full lists until a filter replaces filteredTradesByType.
		this.filteredTradesByType = trades;
		refreshFragments();
	}

	public void refreshFragments() {
		// Walks every fragment the manager holds, not only the ones this adapter created, and
		// skips any that are not trade pages.
		if (filteredTradesByType != null) {
			List<Fragment> fragmentList = fragmentManager.getFragments();
			if (fragmentList != null) {
				for (Fragment f : fragmentList) {
					if (f != null && f instanceof ViewTradesPageFragment) {
						ViewTradesPageFragment v = (ViewTradesPageFragment) f;
						int t = v.getTradeViewType();
						// The page reports its type as an ordinal, mapped back through
						// TradeViewType.values(); a type with no entry in the map leaves that page
						// unchanged.
						ArrayList<TradeSummary> newFilteredTrades = filteredTradesByType.get(ViewTradesPageFragment.TradeViewType.values()[t]);
						if (newFilteredTrades != null) {
							v.setTrades(newFilteredTrades);
						}
					}
				}
			}
		}
	}

	/**
	 * Each list in filteredTradesByType is sorted in place with a new comparator of the chosen
	 * kind, then every open page receives its reordered list.
	 */
	public void sortTrades(SortType sortType, SortDirection sortDirection) {
		switch (sortType) {
			case STATUS:
				for (ArrayList<TradeSummary> trades : filteredTradesByType.values()) {
					if (trades != null) {
						Collections.sort(trades, new StatusComparator(this, sortDirection));
					}
				}
				break;
			case LAST_MODIFIED:
				for (ArrayList<TradeSummary> trades : filteredTradesByType.values()) {
					if (trades != null) {
						Collections.sort(trades, new LastModifiedComparator(this, sortDirection));
					}
				}
				break;
			case NEWEST:
				for (ArrayList<TradeSummary> trades : filteredTradesByType.values()) {
					if (trades != null) {
						Collections.sort(trades, new NewestComparator(this, sortDirection));
					}
				}
				break;
			case TRADER_RATING:
				for (ArrayList<TradeSummary> trades : filteredTradesByType.values()) {
					if (trades != null) {
						Collections.sort(trades, new TraderRatingComparator(this, sortDirection));
					}
				}
				break;
		}
		// The page loop below repeats refreshFragments but calls the two-argument setTrades with
		// true.
		notifyDataSetChanged();

		List<Fragment> fragmentList = fragmentManager.getFragments();
		if (fragmentList != null) {
			for (Fragment f : fragmentList) {
				if (f != null && f instanceof ViewTradesPageFragment) {
					ViewTradesPageFragment v = (ViewTradesPageFragment) f;
					int t = v.getTradeViewType();
					ArrayList<TradeSummary> newFilteredTrades = filteredTradesByType.get(ViewTradesPageFragment.TradeViewType.values()[t]);
					if (newFilteredTrades != null) {
						v.setTrades(newFilteredTrades, true);
					}
				}
			}
		}
	}

	/**
	 * An empty or null filter list restores the unfiltered lists; otherwise each tab's list is
	 * rebuilt from tradesByType, keeping a trade when any selected filter matches it.
	 */
	public void filterTrades(ArrayList<FilterType> filterTypes) {
		if (filterTypes == null || filterTypes.size() == 0) {
			resetFilter();
			notifyDataSetChanged();
			refreshFragments();
			return;
		}

		// Friend ids are compared against each trade's fan name below.
		ArrayList<String> friendIds = UserSession.getInstance().getFriends();

		HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>> newFilteredTradesByType = new HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>>();
		for (Map.Entry<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>> entry : tradesByType.entrySet()) {
			ArrayList<TradeSummary> newFilteredTradeList = new ArrayList<TradeSummary>();
			for (TradeSummary t : entry.getValue()) {
				// FROM_ME keeps trades whose isModifying is true, TO_ME those where it is false,
				// so selecting both keeps every trade.
				if (filterTypes.contains(FilterType.FROM_ME)
						&& t.isModifying()) {
					newFilteredTradeList.add(t);
				} else if (filterTypes.contains(FilterType.TO_ME)
						&& !t.isModifying()) {
					newFilteredTradeList.add(t);
				} else if (filterTypes.contains(FilterType.FRIENDS_ONLY)
						&& friendIds.contains(t.getFanName())) {
					newFilteredTradeList.add(t);
				}
			}
			// A tab whose trades all fail the filters still gets an empty list, so its page is
			// cleared rather than left stale.
			newFilteredTradesByType.put(entry.getKey(), newFilteredTradeList);
		}
		filteredTradesByType = newFilteredTradesByType;

		notifyDataSetChanged();
		refreshFragments();
	}

	public void resetFilter() {
		// Shares the map again rather than copying it, so later sorts touch the full lists too.
		filteredTradesByType = tradesByType;
	}

	public void setPlayers(HashMap<String, Player> players) {
		this.players = players;
	}

	public enum FilterType {

		FROM_ME(R.string.trade_filter_item_from_me),
		TO_ME(R.string.trade_filter_item_to_me),
		FRIENDS_ONLY(R.string.trade_filter_item_friends_only);

		private int stringResourceId;

		private FilterType(int resourceId) {
			this.stringResourceId = resourceId;
		}

		public String getName(Context context) {
			return context.getString(this.stringResourceId);
		}
	}

	public enum SortType {

		NEWEST(R.string.trade_sort_item_newest),
		LAST_MODIFIED(R.string.trade_sort_item_last_modified),
		STATUS(R.string.trade_sort_item_status),
		TRADER_RATING(R.string.trade_sort_item_trader_rating);
		private int stringResourceId;


		private SortType(int resourceId) {
			this.stringResourceId = resourceId;
		}

		public String getName(Context context) {
			return context.getString(this.stringResourceId);
		}

		/**
		 * Returns display names in declaration order, NEWEST first, matching SortType.values()
		 * indices.
		 */
		public static ArrayList<String> getAllNames(Context context) {
			ArrayList<String> sortTypeNames = new ArrayList<String>();
			SortType[] types = values();
			int count = types.length;
			int index = 0;

			while(true) {
				if(index >= count) {
					return sortTypeNames;
				}

				SortType type = types[index];
				sortTypeNames.add(type.getName(context));
				++index;
			}
		}
	}

	public enum SortDirection {

		ASCENDING(R.string.sort_direction_item_ascending),
		DESCENDING(R.string.sort_direction_item_descending);

		private int stringResourceId;

		private SortDirection(int resourceId) {
			this.stringResourceId = resourceId;
		}
	}

}
