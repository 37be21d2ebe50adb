/*
 * Shows the user's trades on a ViewPager with five tabs, one per TradeViewType, each showing a
 * count and a title. newInstance stores the start page. onActivityCreated then builds the pager
 * adapter, looks up and wires the tabs, opens the start page and highlights its tab. loadTrades
 * parses a JSON response into per-tab lists and a player map, and refreshTabCounts hands these to
 * the adapter and writes the counts, so it needs both onActivityCreated and loadTrades to have
 * run. Page indexes equal TradeViewType ordinals, and the tab click listeners and the page change
 * listener rely on this.
 */
package com.pelnovan.android.fragment.trades;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment.TradeViewType;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Displays trades with pagination.
 * 
 */
public class TradesFragment extends ToolTipFragment {
    /**
     * Trades per tab. loadTrades replaces pending, accepted and canceled; it resets rateable and
     * ignored, which each parseTrades call then fills as a side effect.
     */
    ArrayList<TradeSummary> pendingTrades;
    ArrayList<TradeSummary> acceptedTrades;
    ArrayList<TradeSummary> canceledTrades;
    ArrayList<TradeSummary> rateableTrades;
    ArrayList<TradeSummary> ignoredTrades;
    /**
     * Players of every parsed trade, keyed by player id, with the user's own card count set.
     * Trades share them through loadPlayers, and the map is passed to the adapter.
     */
    HashMap<String, Player> playersById;
    /**
     * Created in onActivityCreated; refreshTabCounts and the page change listener use it, so that
     * method must have run first.
     */
    PendingTradesPagerAdapter pagerAdapter;

    /**
     * Ids from the user session. A trade whose getFanName() value is in this list goes to
     * ignoredTrades instead of its own tab.
     */
    private List<String> playerIds;

    /**
     * Found in the activity's view hierarchy, not in this fragment's view.
     */
    ViewPager viewPager;
    /**
     * Each tab view holds an upper_block text for the count and an under_block text for the title.
     */
    RelativeLayout pendingTab;
    RelativeLayout acceptedTab;
    RelativeLayout canceledTab;
    RelativeLayout rateableTab;
    RelativeLayout ignoredTab;

    /**
     * Set in initTabs and read by highlightTab, so initTabs must run first.
     */
    private int dimColor;
    private int highlightColor;

    /**
     * Default empty constructor.
     */
    public TradesFragment() {
        // The lists start empty, so they are never null before loadTrades runs.
        pendingTrades = new ArrayList<TradeSummary>();
        acceptedTrades = new ArrayList<TradeSummary>();
        canceledTrades = new ArrayList<TradeSummary>();
        rateableTrades = new ArrayList<TradeSummary>();
        ignoredTrades = new ArrayList<TradeSummary>();
    }

    /**
     * Creates a NewInstance of this.
     * 
     * @param startPage
     *            the start page
     * @return A fragment with the supplied details
     */
    public static TradesFragment newInstance(int startPage) {
        TradesFragment fragment = new TradesFragment();

        // Supply the start page as an argument.
        final Bundle args = new Bundle();
        // This key must match the one read back in onActivityCreated.
        args.putInt("START_PAGE_TAG", startPage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsTracker.markTradesViewed();

        // startPage indexes TradeViewType.values() below, so it must run from 0 to the number of
        // types minus one; any other value throws ArrayIndexOutOfBoundsException.
        int startPage = getArguments().getInt("START_PAGE_TAG");
        viewPager = (ViewPager) getActivity().findViewById(
                R.id.tradesViewPager);

        // Now add the PagerAdapter to the ViewPager
        pagerAdapter = new PendingTradesPagerAdapter(getChildFragmentManager());
        // The adapter is set before the start page is chosen, because setCurrentItem has no pages
        // to move to without one.
        viewPager.setAdapter(pagerAdapter);
        // Must come before highlightTab, which reads the tab views and colors set here.
        initTabs();
        viewPager
                .setOnPageChangeListener(new TradesPageChangeListener(this));

        // Set the start page from the arguments
        viewPager.setCurrentItem(startPage, false);
        // The start page's tab is highlighted directly here rather than left to the page change
        // listener.
        highlightTab(TradeViewType.values()[startPage]);
        ((ViewTradesActivity) getActivity()).setActivityTitle(
                getString(R.string.myTrades));
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_trades;
    }

    public PendingTradesPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Loads the given json into the trades in this fragment.
     * 
     * @param jsonResponse
     *            the {@link JSONObject} containing trade data
     */
    public void loadTrades(JSONObject jsonResponse) {
        // A new map and new rateable and ignored lists are made before parsing because parseTrades
        // appends to them. playersById grows over all three calls below.
        playersById = new HashMap<String, Player>();
        rateableTrades = new ArrayList<TradeSummary>();
        ignoredTrades = new ArrayList<TradeSummary>();
        // Get the list of player ids
        playerIds = UserSession.getInstance().getPlayerIds();

        // There are three separate passes, one per JSON key, and rateable and ignored entries from
        // all of them end up in the same lists. Nothing is shown until refreshTabCounts runs.
        pendingTrades = parseTrades(jsonResponse, TradeViewType.PENDING);
        acceptedTrades = parseTrades(jsonResponse, TradeViewType.ACCEPTED);
        canceledTrades = parseTrades(jsonResponse, TradeViewType.CANCELED);

    }

    /**
     * Refreshes all the tabs counts and update adapter.
     */
    public void refreshTabCounts() {
        // Maps each tab type to its list; the map is passed whole to the adapter together with the
        // players.
        HashMap<TradeViewType, ArrayList<TradeSummary>> trades = new HashMap<TradeViewType, ArrayList<TradeSummary>>();
        trades.put(TradeViewType.PENDING, pendingTrades);
        trades.put(TradeViewType.ACCEPTED, acceptedTrades);
        trades.put(TradeViewType.CANCELED, canceledTrades);
        trades.put(TradeViewType.RATEABLE, rateableTrades);
        trades.put(TradeViewType.IGNORED, ignoredTrades);
        pagerAdapter.setTrades(trades);
        pagerAdapter.setPlayers(playersById);
        // Each tab's upper_block text becomes its list size; for example, 3 pending trades shows
        // "3" on the Pending tab.
        setTabCount(TradeViewType.RATEABLE, rateableTrades.size());
        setTabCount(TradeViewType.IGNORED, ignoredTrades.size());
        setTabCount(TradeViewType.PENDING, pendingTrades.size());
        setTabCount(TradeViewType.ACCEPTED, acceptedTrades.size());
        setTabCount(TradeViewType.CANCELED, canceledTrades.size());
    }

    /**
     * Parses the given json.
     * 
     * @param json
     *            the {@link JSONObject} containing trade data
     * @param tradeType
     *            the {@link TradeViewType} for this json data
     * @return the parsed out list of TradeSummary objects
     */
    private ArrayList<TradeSummary> parseTrades(JSONObject json,
            TradeViewType tradeType) {
        // Collects this tab's trades. On any exception the error is logged and the list as built
        // so far is returned, without players attached if the failure came during the loop.
        ArrayList<TradeSummary> trades = new ArrayList<TradeSummary>();
        try {
            // Pre-parse out the ids
            HashSet<String> ids = new HashSet<String>();

            // Set the key we will load
            String key = "pending";
            // Example: CANCELED reads the "canceled" array, and any type not matched here reads
            // "pending".
            if (tradeType == TradeViewType.ACCEPTED)
                key = "accepted";
            else if (tradeType == TradeViewType.CANCELED)
                key = "canceled";
            else if (tradeType == TradeViewType.RATEABLE)
                key = "rateable";
            // getJSONArray throws if the key is absent, which lands in the catch and yields an
            // empty list.
            JSONArray tradeJsons = json.getJSONArray(key);

            // Exactly one of the two partner branches below runs for each trade, so these values
            // are overwritten on every iteration.
            String avatarUrl = "0";
            float partnerRating = 0.0f;
            float collectionScore = 0.0f;
            int ratingCount = 0;
            String teamId = "";
            // The user's own fan id, compared with the to side's fan_name to decide which side is
            // the partner.
            String myFanName = UserSession.getInstance().getFanId();
            for (int i = 0; i < tradeJsons.length(); ++i) {
                // Card ids are split by owner: the partner's and the user's.
                ArrayList<String> partnerPlayerIds = new ArrayList<String>();
                ArrayList<String> myPlayerIds = new ArrayList<String>();
                JSONObject tradeJson = tradeJsons.getJSONObject(i);
                String status = tradeJson.getString("status");
                String tradeId = tradeJson.getString("tid");
                long expireTime = tradeJson.getLong("exp");
                int cardCount = tradeJson.getInt("cc");
                long timeModified = tradeJson.getLong("mod");
                JSONObject to = tradeJson.getJSONObject("to");
                // Load up the to fan
                JSONObject fan = to.getJSONObject("fan");
                String toName = fan.getString("fan_name");
                // True when the to fan is the trade partner, not me
                boolean toIsMine = !toName.equals(myFanName);
                // If the to fan is the partner, load up the partner's details
                if (toIsMine) {
                    avatarUrl = fan.getString("img");
                    collectionScore = (float) fan.getDouble("cs");
                    partnerRating = (float) fan.getDouble("tr");
                    ratingCount = fan.getInt("trc");
                    // The team id falls back from fav_team to fav_id, then to an empty value.
                    teamId = fan.optString("fav_team", fan.optString("fav_id", ""));
                }
                // To-side cards belong to the partner when toIsMine is true and to the user
                // otherwise; every id also goes into the shared set.
                JSONArray tradeCards = to.getJSONArray("cards");
                for (int j = 0; j < tradeCards.length(); ++j) {
                    JSONObject card = tradeCards.getJSONObject(j);
                    String id = card.getString("pid");
                    if (!toIsMine) {
                        myPlayerIds.add(id);
                    } else {
                        partnerPlayerIds.add(id);
                    }
                    ids.add(id);
                }

                // Rating of the to side
                int fromFanRating = to.optInt("rating");
                // Load up the from fan
                JSONObject from = tradeJson.getJSONObject("fro");
                fan = from.getJSONObject("fan");
                String fromName = fan.getString("fan_name");
                // Otherwise the from fan is the partner, load up the partner's details
                if (!toIsMine) {
                    avatarUrl = fan.getString("img");
                    collectionScore = (float) fan.getDouble("cs");
                    partnerRating = (float) fan.getDouble("tr");
                    ratingCount = fan.getInt("trc");
                    teamId = fan.optString("fav_team", fan.optString("fav_id", ""));
                }
                tradeCards = from.getJSONArray("cards");
                for (int j = 0; j < tradeCards.length(); ++j) {
                    JSONObject card = tradeCards.getJSONObject(j);
                    String id = card.getString("pid");
                    // Mirrors the to-side loop: from-side cards are the user's when the to side is
                    // the partner.
                    if (toIsMine) {
                        myPlayerIds.add(id);
                    } else {
                        partnerPlayerIds.add(id);
                    }
                    ids.add(id);
                }

                // Rating of the from side
                int toFanRating = from.optInt("rating");

                // Load team color from the database
                Team team = Team.getTeamById(teamId);
                // -1 marks that no team was found for teamId.
                int teamCol = -1;
                if (team != null) {
                    teamCol = team.getColor();
                }

                // The partner name comes from whichever side is not the user. The rating passed is
                // the one stored on the user's own side, because toFanRating is read from the from
                // side and fromFanRating from the to side. Example: with toIsMine true the from
                // side is the user's, so its rating is passed.
                TradeSummary trade = new TradeSummary(tradeId, toIsMine,
                        status, toIsMine ? toName : fromName, partnerRating,
                                ratingCount, toIsMine ? toFanRating : fromFanRating,
                                        collectionScore, cardCount, teamCol, partnerPlayerIds, myPlayerIds, expireTime,
                                        avatarUrl, null, timeModified);
                // The trade records the tab it was parsed for.
                trade.tradeViewType = tradeType;

                // If this fan is in the list, add to ignored.
                if (playerIds.contains(trade.getFanName())) {
                    // Ignored trades are kept out of both this tab's list and the rateable list.
                    ignoredTrades.add(trade);
                } else {
                    // Update the parsed trades
                    trades.add(trade);
                    // If this trade is rateable, add to rateable
                    if (trade.canRate()) {
                        // A rateable trade also stays in its own tab's list, so one trade can
                        // count in two tabs.
                        rateableTrades.add(trade);
                    }
                }
            }

            // Now convert set into list
            ArrayList<String> idsList = new ArrayList<String>(ids);
            // One IN query loads all distinct player ids from this call's trades; the set stops a
            // player who appears in several trades from being listed twice.
            Dao<Player, String> playerDao = PelnovanDatabaseHelper.getInstance()
                    .getPlayerDao();
            Dao<FanCard, Integer> fanCardDao = PelnovanDatabaseHelper
                    .getInstance().getFanCardDao();
            List<Player> players = playerDao.query(playerDao.queryBuilder()
                    .where().in("playerId", idsList).prepare());
            // One extra query per player finds the user's FanCard row for that player; if there is
            // no row, the count is 0.
            for (Player p : players) {
                // Check if each players is in my fan set, and set count
                FanCard fanCard = fanCardDao.queryBuilder().where()
                        .eq("player_id", p.getPlayerId()).and()
                        .eq("fan_id", myFanName).queryForFirst();
                p.setFanCardCount(fanCard == null ? 0 : fanCard.getCount());
                // The map is shared across parseTrades calls, so later calls add to it and replace
                // entries for ids already present.
                playersById.put(p.getPlayerId(), p);
            }

            // Associate all players to trades
            for (TradeSummary trade : trades) {
                // Players are attached only after every trade is parsed, when the map holds all of
                // their ids.
                trade.loadPlayers(playersById);
            }

            // Associate all players to ignored trades
            for (TradeSummary trade : ignoredTrades) {
                // ignoredTrades also holds entries from earlier calls, and these are loaded again
                // with the larger map.
                trade.loadPlayers(playersById);
            }

        } catch (Exception e) {
            Logger.log(ViewTradesPageFragment.class, e.toString());
        }
        return trades;
    }

    /**
     * Looks up the five tab views in the fragment's view, sets their titles, dims every count and
     * title, and gives each tab a listener that moves the pager to that tab's page.
     */
    private void initTabs() {
        // Get colour of the hint text and set the highlight colour of the text
        // colour
        dimColor = getResources().getColor(R.color.theme_dark_game_score);
        // Pelnovan yellow
        highlightColor = getResources().getColor(R.color.pelnovan_yellow);

        // Relies on the fragment's view already existing; this method is called from
        // onActivityCreated, which runs after the view is created.
        View tabLayout = getView();
        pendingTab = (RelativeLayout) tabLayout.findViewById(R.id.trades_pending);
        acceptedTab = (RelativeLayout) tabLayout
                .findViewById(R.id.trades_accepted);
        canceledTab = (RelativeLayout) tabLayout
                .findViewById(R.id.trades_canceled);
        rateableTab = (RelativeLayout) tabLayout
                .findViewById(R.id.trades_toRate);
        ignoredTab = (RelativeLayout) tabLayout.findViewById(R.id.trades_ignore);

        ((TextView) pendingTab.findViewById(R.id.under_block)).setTextColor(dimColor);
        ((TextView) pendingTab.findViewById(R.id.under_block)).setText(R.string.pending_title);
        ((TextView) acceptedTab.findViewById(R.id.under_block)).setTextColor(dimColor);
        ((TextView) acceptedTab.findViewById(R.id.under_block)).setText(R.string.accepted_title);
        ((TextView) canceledTab.findViewById(R.id.under_block)).setTextColor(dimColor);
        ((TextView) canceledTab.findViewById(R.id.under_block)).setText(R.string.canceled_title);
        ((TextView) rateableTab.findViewById(R.id.under_block)).setTextColor(dimColor);
        ((TextView) rateableTab.findViewById(R.id.under_block)).setText(R.string.rateable_title);
        ((TextView) ignoredTab.findViewById(R.id.under_block)).setTextColor(dimColor);
        ((TextView) ignoredTab.findViewById(R.id.under_block)).setText(R.string.ignored_traders);

        ((TextView) pendingTab.findViewById(R.id.upper_block)).setTextColor(dimColor);
        ((TextView) acceptedTab.findViewById(R.id.upper_block)).setTextColor(dimColor);
        ((TextView) canceledTab.findViewById(R.id.upper_block)).setTextColor(dimColor);
        ((TextView) rateableTab.findViewById(R.id.upper_block)).setTextColor(dimColor);
        ((TextView) ignoredTab.findViewById(R.id.upper_block)).setTextColor(dimColor);

        pendingTab.setOnClickListener(new PendingTabClickListener(this));
        acceptedTab.setOnClickListener(new AcceptedTabClickListener(this));
        canceledTab.setOnClickListener(new CanceledTabClickListener(this));
        rateableTab.setOnClickListener(new RateableTabClickListener(this));
        ignoredTab.setOnClickListener(new IgnoredTabClickListener(this));
    }

    /**
     * Writes count as text into the tab's upper_block view; the tab views must already have been
     * set by initTabs.
     */
    private void setTabCount(TradeViewType tab, int count) {
        switch (tab) {
        case ACCEPTED:
            // Update the count number
            ((TextView) acceptedTab.findViewById(R.id.upper_block)).setText(Integer
                    .toString(count));
            break;
        case CANCELED:
            // Update the count number
            ((TextView) canceledTab.findViewById(R.id.upper_block)).setText(Integer
                    .toString(count));
            break;
        case PENDING:
            // Update the count number
            ((TextView) pendingTab.findViewById(R.id.upper_block))
            .setText(Integer.toString(count));
            break;

        case RATEABLE:
            // Update the count number
            ((TextView) rateableTab.findViewById(R.id.upper_block)).setText(Integer
                    .toString(count));
            break;
        case IGNORED:
            // Update the count number
            ((TextView) ignoredTab.findViewById(R.id.upper_block)).setText(Integer
                    .toString(count));
            break;
        }
    }

    /**
     * Highlight a tab for the viewtradestype given.
     * 
     * @param type
     *            type of trade view
     */
    void highlightTab(TradeViewType type) {
        // Sets both text views of the chosen tab to highlightColor and those of the other four
        // tabs to dimColor, so afterwards exactly one tab is highlighted.
        switch (type) {
        case PENDING:
            ((TextView) pendingTab.findViewById(R.id.upper_block))
                    .setTextColor(highlightColor);
            ((TextView) pendingTab.findViewById(R.id.under_block))
                    .setTextColor(highlightColor);
            ((TextView) acceptedTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            break;
        case ACCEPTED:
            ((TextView) pendingTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) pendingTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.upper_block))
                    .setTextColor(highlightColor);
            ((TextView) acceptedTab.findViewById(R.id.under_block))
                    .setTextColor(highlightColor);
            ((TextView) canceledTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            break;
        case CANCELED:
            ((TextView) pendingTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) pendingTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.upper_block))
                    .setTextColor(highlightColor);
            ((TextView) canceledTab.findViewById(R.id.under_block))
                    .setTextColor(highlightColor);
            ((TextView) rateableTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            break;
        case RATEABLE:
            ((TextView) pendingTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) pendingTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.upper_block))
                    .setTextColor(highlightColor);
            ((TextView) rateableTab.findViewById(R.id.under_block))
                    .setTextColor(highlightColor);
            ((TextView) ignoredTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            break;
        case IGNORED:
            ((TextView) pendingTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) pendingTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) acceptedTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) canceledTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.upper_block))
                    .setTextColor(dimColor);
            ((TextView) rateableTab.findViewById(R.id.under_block))
                    .setTextColor(dimColor);
            ((TextView) ignoredTab.findViewById(R.id.upper_block))
                    .setTextColor(highlightColor);
            ((TextView) ignoredTab.findViewById(R.id.under_block))
                    .setTextColor(highlightColor);
            break;
        }
    }

}
