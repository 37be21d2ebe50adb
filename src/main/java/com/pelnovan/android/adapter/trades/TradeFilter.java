/*
 * Narrows the adapter's tradesByType by a search string, matched case-insensitively against fan
 * name, status, and for each involved player the full name, team alias, position name and team
 * name. performFiltering builds a new map of lists per TradeViewType, and publishResults installs
 * it as the adapter's filteredTradesByType before notifying the adapter and refreshing its pages.
 * An empty or null constraint restores the unfiltered lists instead.
 */
package com.pelnovan.android.adapter.trades;

import android.widget.Filter;

import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;
import com.pelnovan.android.util.SportPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Filters a hashmap of TradeSummary lists by fan name, status, player name, team or position */
public class TradeFilter extends Filter
{

	/**
	 * Source of tradesByType and players, and target of the published result.
	 */
	final PendingTradesPagerAdapter adapter;

	public TradeFilter(PendingTradesPagerAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults results = new FilterResults();
		HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>> filteredTrades = new HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>>();

		if (constraint == null || constraint.length() == 0)
		{
			// An empty search hands back the unfiltered map itself, not a copy.
			filteredTrades = adapter.tradesByType;
		}
		else
		{
			// Both sides of every match are upper-cased, so "smith" finds "Smith".
			String lower = constraint.toString().toUpperCase();
			try
			{
				for (Map.Entry<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>> entry : adapter.tradesByType.entrySet())
				{
					ArrayList<TradeSummary> filteredTradeList = new ArrayList<TradeSummary>();
					for (TradeSummary trade : entry.getValue())
					{
						// The checks run in order and the first match adds the trade, so each
						// trade is added at most once.
						if (trade.getFanName().toUpperCase().contains(lower))
						{
							filteredTradeList.add(trade);
						}
						else if (trade.getStatus().toUpperCase().contains(lower))
						{
							filteredTradeList.add(trade);
						}
						else
						{
							// The fan's player ids are combined with the trade's other player ids
							// so both sides of the trade are searched.
							ArrayList<String> tradePlayerIds = trade.getFanPlayerIds();
							tradePlayerIds.addAll(trade.getTradePlayerIds());
							for (String pid : tradePlayerIds)
							{
								// Each id is looked up in the adapter's players map, filled by
								// setPlayers.
								Player player = adapter.players.get(pid);
								Team team = Team.getTeamById(player.getTeamId());
								if (player.getFullName().toUpperCase().contains(lower))
								{
									filteredTradeList.add(trade);
									break;
								}
								else if (team != null && team.getAlias().toUpperCase().contains(lower))
								{
									filteredTradeList.add(trade);
									break;
								}
								else
								{
									// A missing position or team is reported instead of matched,
									// and the search goes on to the next check or player.
									SportPosition position = player.getPosition();
									if(position == null){
										com.crashlytics.android.f.f();
										com.crashlytics.android.f.a("Player " + player.getFullName() + "{" + player.getId() + "} has no SportPosition id!");
									}else if(position.getFullName().toUpperCase().contains(lower)){
										filteredTradeList.add(trade);
										break;
									}
									if(team == null){
										com.crashlytics.android.f.f();
										com.crashlytics.android.f.a("Player " + player.getFullName() + "{" + player.getId() + "} has no Team");
									}else if(team.getName().toUpperCase().contains(lower)){
										filteredTradeList.add(trade);
										break;
									}
								}
							}
						}

					}
					// Every tab gets a list, possibly empty, so a search that matches nothing
					// clears all pages.
					filteredTrades.put(entry.getKey(), filteredTradeList);
				}
			}
			catch (Exception e)
			{
				// Any failure while matching is rethrown unchecked rather than producing partial
				// results.
				throw new RuntimeException(e);
			}
		}
		results.values = filteredTrades;

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		// search didn't do anything, reset the trade view group.
		if (constraint == null || constraint.length() == 0)
		{
			// Mirrors the empty-constraint branch of performFiltering, restoring the full lists.
			adapter.filteredTradesByType = adapter.tradesByType;
		}
		else
		{
			// search did something, set the current view.
			adapter.filteredTradesByType = (HashMap<ViewTradesPageFragment.TradeViewType, ArrayList<TradeSummary>>) results.values;
		}
		// inform subscribers the data has changed.
		adapter.notifyDataSetChanged();
		// Pushes each page its new list; notifyDataSetChanged alone does not reach fragments
		// already created.
		adapter.refreshFragments();
	}
}
