/*
 * Feeds a match list view from a full match list that is narrowed first by a league filter and
 * then by a search string. setMatches stores the full list and calls applySearch, which rebuilds
 * the visible list from the league filter and then keeps only games whose search text contains the
 * upper-cased query. visibleIds is built alongside visibleMatches, so each row position points
 * into both when GameCenterActivity.bindMatchView binds it. The last league and search values are
 * kept, so a new match list gets the same filtering.
 */
package com.pelnovan.android.fragment.gamecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.database.Game;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends BaseAdapter {
    
    final MatchListFragment fragment;
    List<Game> allMatches = new ArrayList<Game>();
    ArrayList<String> allIds;
    List<Game> visibleMatches = new ArrayList<Game>();
    ArrayList<String> visibleIds;
    /**
     * "ALL_LEAGUES_ID" turns league filtering off; any other value must equal a game's league id
     * for the game to stay.
     */
    String leagueFilter = "ALL_LEAGUES_ID";
    /**
     * Kept upper-cased, as last passed to applySearch.
     */
    String searchText = "";

    @Override
    public Object getItem(int position) {
        return getMatch(position);
    }

    MatchAdapter(MatchListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return visibleMatches.size();
    }

    public Game getMatch(int position) {
        return visibleMatches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the filtering changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_game_center_row, parent, false);
        }
        // Passes the whole visible id list with the position; it lines up with visibleMatches only
        // because both are built together.
        GameCenterActivity.bindMatchView(fragment.getActivity(), fragment.host, convertView,
                visibleMatches.get(position), visibleIds, position, false);
        return convertView;
    }
    
    public void setMatches(List<Game> matches) {
        // Keeps the caller's list itself as the unfiltered source.
        this.allMatches = matches;
        this.visibleMatches = matches;
        allIds = new ArrayList<String>();
        visibleIds = new ArrayList<String>();
        for (Game game: matches) {
            allIds.add(game.getId());
        }
        visibleIds = allIds;
        // Applies the saved league and search filters to the new data.
        applySearch(searchText);
    }

    public void setLeagueFilter(String leagueFilter) {
        this.leagueFilter = leagueFilter;
        applySearch(searchText);
        notifyDataSetChanged();
    }

    private void applyLeagueFilter() {
        // Resets the visible lists to the full ones; the other branch builds new lists, so
        // filtering never changes allMatches.
        if (leagueFilter.equals("ALL_LEAGUES_ID")) {
            visibleMatches = allMatches;
            visibleIds = allIds;
            notifyDataSetChanged();
        } else {
            visibleMatches = new ArrayList<Game>();
            visibleIds = new ArrayList<String>();
            for (Game game: allMatches) {
                if (game.getLeagueId().equals(leagueFilter)) {
                    visibleMatches.add(game);
                    visibleIds.add(game.getId());
                }
            }
        }
    }

    /**
     * Example: with 5 games, 3 of them in the chosen league, and the query "ab", the league step
     * leaves 3, the query becomes "AB", and only those of the 3 whose search text contains "AB"
     * stay visible.
     */
    public void applySearch(String search) {
        searchText = search.toUpperCase();
        applyLeagueFilter();
        // An empty query leaves the league-filtered lists as they are.
        if (search == null || search.length() == 0) {
            notifyDataSetChanged();
            return;
        }
        ArrayList<Game> filteredMatches = new ArrayList<Game>();
        visibleIds = new ArrayList<String>();
        for (Game game: visibleMatches) {
            if (game.getSearchText().contains(searchText)) {
                filteredMatches.add(game);
                visibleIds.add(game.getId());
            }
        }
        visibleMatches = filteredMatches;
        notifyDataSetChanged();
    }
    
}
