/*
 * Checks the search, filter and sort of PendingTradesPagerAdapter on three pending trades: one
 * offered by the fan and two sent to it. The adapter keeps the map given to setTrades and a
 * filteredTradesByType map that the pages read. search() runs the adapter's TradeFilter
 * synchronously, while filterTrades and sortTrades rebuild the filtered map. An empty query or a
 * null filter list puts the original map object back. Card player and team names come from the
 * players map the adapter is given.
 */
package com.pelnovan.android.adapter.trades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.adapter.TestCards;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment.TradeViewType;
import com.pelnovan.android.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The trade pages: the search keeps the trades whose partner, status, or one of whose cards'
 * player, team or position matches; the filters keep the trades that match any chosen filter;
 * each sort orders every page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeFilterTest {

    private PendingTradesPagerAdapter adapter;
    private HashMap<TradeViewType, ArrayList<TradeSummary>> trades;
    private TradeSummary fromAlice;
    private TradeSummary toBob;
    private TradeSummary toCarol;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PelnovanApplication.appContext = activity.getApplicationContext();
        Team owls = TestCards.team("t1", "Owls", 0);
        Team bears = TestCards.team("t2", "Bears", 1);
        Team.addTeams(Arrays.asList(owls, bears));
        HashMap<String, Player> players = new HashMap<String, Player>();
        players.put("p1", TestCards.card("p1", "Cal", "Ames", owls, "common", "2015"));
        // p1 is an Owls card and p2 a Bears card; the trades refer to them only by id.
        players.put("p2", TestCards.card("p2", "Abe", "Bo", bears, "common", "2015"));

        fromAlice = trade("alice", true, "offered", 3f, 300L, 20L, "p1");
        toBob = trade("bob", false, "accepted", 4f, 100L, 30L, "p2");
        // Timestamps 300, 100, 200 and modified values 20, 30, 10 are chosen so that the four
        // sorts each give a different ascending order.
        toCarol = trade("carol", false, "countered", 2f, 200L, 10L, "p1");
        trades = new HashMap<TradeViewType, ArrayList<TradeSummary>>();
        trades.put(TradeViewType.PENDING, new ArrayList<TradeSummary>(Arrays.asList(fromAlice, toBob, toCarol)));

        adapter = new PendingTradesPagerAdapter(activity.getSupportFragmentManager());
        adapter.setPlayers(players);
        adapter.setTrades(trades);
    }


    private static TradeSummary trade(String fan, boolean fromMe, String status, float rating,
            long timestamp, long modified, String theirCard) {
        // The trade id is "trade-" plus the partner's name. The one card id goes in the first id
        // list, and the second list starts empty.
        return new TradeSummary("trade-" + fan, fromMe, status, fan, rating, 1, 1, 0f, 2, -1,
                new ArrayList<String>(Arrays.asList(theirCard)), new ArrayList<String>(), timestamp,
                "", null, modified);
    }

    private List<TradeSummary> search(String text) {
        TradeFilter filter = (TradeFilter) adapter.getFilter();
        // Calls both filtering steps directly, so the results are published on this thread before
        // the page is read.
        filter.publishResults(text, filter.performFiltering(text));
        return adapter.filteredTradesByType.get(TradeViewType.PENDING);
    }

    private List<TradeSummary> page() {
        return adapter.filteredTradesByType.get(TradeViewType.PENDING);
    }

    @Test
    public void searchMatchesPartnerStatusPlayerOrTeam() {
        // toBob matches because its partner name and its card p2 both contain the query in a
        // different case.
        assertEquals(Arrays.asList(toBob), search("BO"));
        assertEquals(Arrays.asList(toCarol), search("counter"));
        // p1 is the card of both fromAlice and toCarol, and the results keep the trades' original
        // order.
        assertEquals(Arrays.asList(fromAlice, toCarol), search("ames"));
        // Bo has no position: the team name is still tried.
        assertEquals(Arrays.asList(toBob), search("ears"));
        // Searching leaves the trade's card lists as built, with one id in total.
        assertEquals(1, fromAlice.getFanPlayerIds().size() + fromAlice.getTradePlayerIds().size());

        search("");
        // An empty query restores the very map passed to setTrades, not a copy.
        assertSame(trades, adapter.filteredTradesByType);
    }

    @Test
    public void filtersKeepTradesMatchingAnyChosenFilter() {
        // The friends list lives in the UserSession singleton, so it outlasts this test.
        UserSession.getInstance().setFriendNames(new ArrayList<String>(Arrays.asList("carol")));
        adapter.filterTrades(new ArrayList<PendingTradesPagerAdapter.FilterType>(Arrays.asList(
                PendingTradesPagerAdapter.FilterType.FROM_ME,
                PendingTradesPagerAdapter.FilterType.FRIENDS_ONLY)));
        // Filters combine with OR: fromAlice passes FROM_ME and toCarol passes FRIENDS_ONLY, while
        // toBob passes neither.
        assertEquals(Arrays.asList(fromAlice, toCarol), page());

        adapter.filterTrades(new ArrayList<PendingTradesPagerAdapter.FilterType>(Arrays.asList(
                PendingTradesPagerAdapter.FilterType.TO_ME)));
        // TO_ME keeps the two trades built with fromMe false.
        assertEquals(Arrays.asList(toBob, toCarol), page());

        adapter.filterTrades(null);
        assertSame(trades, adapter.filteredTradesByType);
    }

    @Test
    public void eachSortOrdersEveryPage() {
        PendingTradesPagerAdapter.SortDirection up = PendingTradesPagerAdapter.SortDirection.ASCENDING;
        PendingTradesPagerAdapter.SortDirection down = PendingTradesPagerAdapter.SortDirection.DESCENDING;

        adapter.sortTrades(PendingTradesPagerAdapter.SortType.NEWEST, up);
        // Ascending NEWEST puts the largest timestamp first: 300, 200, 100.
        assertEquals(Arrays.asList(fromAlice, toCarol, toBob), page());
        adapter.sortTrades(PendingTradesPagerAdapter.SortType.NEWEST, down);
        assertEquals(Arrays.asList(toBob, toCarol, fromAlice), page());
        adapter.sortTrades(PendingTradesPagerAdapter.SortType.LAST_MODIFIED, up);
        // LAST_MODIFIED also puts the largest value first: 30, 20, 10.
        assertEquals(Arrays.asList(toBob, fromAlice, toCarol), page());
        adapter.sortTrades(PendingTradesPagerAdapter.SortType.STATUS, up);
        // Status is compared as text, in the order accepted, countered, offered.
        assertEquals(Arrays.asList(toBob, toCarol, fromAlice), page());
        adapter.sortTrades(PendingTradesPagerAdapter.SortType.STATUS, down);
        assertEquals(Arrays.asList(fromAlice, toCarol, toBob), page());
        adapter.sortTrades(PendingTradesPagerAdapter.SortType.TRADER_RATING, up);
        // Rating ascends from the lowest: 2, 3, 4.
        assertEquals(Arrays.asList(toCarol, fromAlice, toBob), page());
        adapter.sortTrades(PendingTradesPagerAdapter.SortType.TRADER_RATING, down);
        assertEquals(Arrays.asList(toBob, fromAlice, toCarol), page());
    }
}
