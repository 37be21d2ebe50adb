/*
 * Hosts the match pager in one of two modes chosen by the launching intent: a fixed list of match
 * ids joined by commas (start), or a match period with a league drop-down in the action bar
 * (createIntent). The leagues field is shared with the spinner adapter, and league picks and
 * search text reach pagerFragment as filters. bindMatchView is public and static so it can fill a
 * match row for any activity, picking theme and play button from the row's context, while
 * setGameStatus turns a game's start time into status or date text. Refresh runs
 * CardAllCommandRunnable on BackgroundExecutor.
 */
package com.pelnovan.android.activity.matches;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.League;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.gamecenter.MatchPagerFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.loader.MatchLoader;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class GameCenterActivity extends BaseNavigationDrawerActivity
        implements ActionBar.OnNavigationListener, FragmentClickListener, GameCenterHost {

    /**
     * Set only by getInitialFragment; getMatchPeriod, onNavigationItemSelected and
     * SearchQueryListener dereference it, so they need that method to have run first.
     */
    MatchPagerFragment pagerFragment;

    /**
     * Starts on the id of the synthetic all-leagues entry that onCreate adds, matching the default
     * selection.
     */
    private String selectedLeagueId = "ALL_LEAGUES_ID";
    /**
     * Built only in period mode and left null when match ids are given; package-private so
     * LeagueSpinnerAdapter can read the same sorted list that onNavigationItemSelected indexes.
     */
    ArrayList<League> leagues;
    /**
     * Static cache filled from resources on the first setGameStatus call and shared by every
     * instance, so it keeps the text loaded at that first call.
     */
    private static String todayLabel;
    private static String tomorrowLabel;

    /**
     * Comma-joined ids from MATCH_IDS_EXTRA; an empty string selects period mode in onCreate and
     * getInitialFragment.
     */
    private String matchIds = "";

    @Override
    public int getLogTag() {
        // The tag is the hash of the simple class name, so it stays the same for every instance of
        // this class.
        return GameCenterActivity.class.getSimpleName().hashCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so any override the base class calls during creation already
        // sees the ids.
        setMatchIdsFromIntent(getIntent());

        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getActionBar();
        // Fixed-list mode shows a plain title with standard navigation and no league filter.
        if (matchIds.length() > 0) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(R.string.home_matches_row_header);
            // ColorDrawable(0) is fully transparent, so the icon takes its place but shows
            // nothing.
            actionBar.setIcon(new ColorDrawable(0));
        } else {
            leagues = new ArrayList<League>();
            for (League league : League.getLeagues()) {
                // Filter leagues with an abbreviation of "fa"
                if (!league.getAbbreviation().equals("fa")) {
                    leagues.add(league);
                }
            }

            // With sort order Integer.MAX_VALUE this entry sorts after every league whose order is
            // non-negative and below that value, so after sorting it is the last item, which is
            // the one the default selection picks.
            leagues.add(new League("ALL_LEAGUES_ID", getString(R.string.all_leagues),
                    "ALL_LEAGUES_ALIAS", "ALL_LEAGUES_KEY", Integer.MAX_VALUE));

            // Sorts ascending by each league's sort order.
            Collections.sort(leagues, new LeagueSortComparator(this));

            if ("thewalkingdead".equals("huddle")) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                actionBar.setTitle(R.string.home_matches_row_header);
            } else {
                // Period mode replaces the title with a drop-down list of leagues.
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                // The adapter reads leagues from this activity, and selections come back to
                // onNavigationItemSelected, which filters the pager.
                actionBar.setListNavigationCallbacks(new LeagueSpinnerAdapter(this), this);
                // Set the default League
                actionBar.setSelectedNavigationItem(leagues.size() - 1);
            }
            // Same transparent icon as in fixed-list mode.
            actionBar.setIcon(new ColorDrawable(0));
        }

    }

    /**
     * A new intent to the open screen, with other match ids or another period, shows the matches it
     * names.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before setMatchIdsFromIntent, which reads its value from getIntent() rather
        // than from its argument, and before getInitialFragment, which reads the period extra from
        // getIntent().
        setIntent(intent);
        // Cleared first because setMatchIdsFromIntent leaves the old value when the extra is
        // absent; without this a period-only intent would keep showing the previous ids.
        matchIds = "";
        setMatchIdsFromIntent(intent);
        // A fresh pager fragment is built from the new intent and replaces the current one.
        showFragment(getInitialFragment());
    }

    private void setMatchIdsFromIntent(Intent intent) {
        // Presence is checked on the argument but the value comes from getIntent(); both callers
        // make these the same intent.
        if (intent.hasExtra("MATCH_IDS_EXTRA")) {
            matchIds = getIntent().getStringExtra("MATCH_IDS_EXTRA");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game_center, menu);

        MenuItem helpItem = menu.findItem(R.id.action_help);
        ImageView helpActionView = (ImageView) helpItem.getActionView();
        // The help action is kept out of this screen.
        helpItem.setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Not iconified, so the field is shown open instead of as a tappable icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.matches_search_hint));
        // Each text change goes straight to the pager's search filter.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        styleSearchView(searchView);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Looks up framework view ids by name with getIdentifier, so it relies on the platform
     * SearchView containing views with these ids.
     */
    private void styleSearchView(SearchView searchView) {
        int search_mag_icon_id = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        Drawable dw = new ColorDrawable(0);
        ImageView magImage = (ImageView) searchView.findViewById(search_mag_icon_id);
        magImage.setImageDrawable(dw);
        // A transparent drawable with zero width removes the magnifier and the space it would
        // take.
        magImage.getLayoutParams().width = 0;

        int search_plate_id = getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(search_plate_id);
        searchPlate.setBackgroundResource(R.drawable.bg_edit_text);

        int search_text_id = getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) searchView.findViewById(search_text_id);
        searchText.setTextColor(Color.WHITE);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB 0x66ffffff is white at alpha 0x66, about 40% opacity, so the hint reads dimmer than
        // the typed text.
        searchText.setHintTextColor(0x66ffffff);
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        // Fixed-list mode hands the comma list to the pager; otherwise the match_period extra is
        // used, falling back to the IN_PROGRESS ordinal when absent, as with intents built by
        // start().
        if (matchIds.length() > 0) {
            pagerFragment = MatchPagerFragment.newInstance(matchIds);
        } else {
            pagerFragment = MatchPagerFragment.newInstance(getIntent().getIntExtra("match_period",
                    MatchLoader.MatchPeriod.IN_PROGRESS.ordinal()));

        }
        return pagerFragment;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.game_center_title);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so the closing screen slides out to the right, the reverse of the
        // slide used when the cards screens open.
        overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * The period is passed as an int, read back as a MatchPeriod ordinal by getInitialFragment.
     * With SINGLE_TOP and CLEAR_TOP, an existing instance in the task is brought to the top and
     * receives the intent in onNewIntent.
     */
    public static Intent createIntent(Context context, int matchPeriodId) {
        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.putExtra("match_period", matchPeriodId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Joins the ids with commas: ["12","34","56"] becomes "12,34,56", while an empty list gives ""
     * and therefore period mode.
     */
    public static void start(Context context, ArrayList<String> matchIds) {
        String ids = "";
        for (String matchId : matchIds) {
            // A comma goes only before ids after the first, so there is no leading or trailing
            // comma.
            if (ids.length() > 0) {
                ids += ",";
            }
            ids += matchId;
        }

        Intent intent = new Intent(context, GameCenterActivity.class);
        intent.putExtra("MATCH_IDS_EXTRA", ids);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onViewClicked(SwipeRefreshFragment fragment, View view) {
        // Any click reported by the fragment starts a background refresh.
        refreshMatches();
    }

    public static View bindMatchView(Activity activity, GameCenterHost host, View match, Game game, int position, boolean isPlayComplete) {
        // Passing null ids means the row gets no row-click listener, and a CardsActivity play
        // button receives null ids.
        return bindMatchView(activity, host, match, game, null, position, isPlayComplete);
    }

    public static View bindMatchView(Activity activity, GameCenterHost host, View match,
                                     final Game game, ArrayList<String> matchIds, int position, boolean isPlayComplete) {

        // Tags keep the row index and both team ids on the view so later code can read them from
        // the row alone.
        match.setTag(R.id.match_index, position);
        match.setTag(R.id.match_team1_id, game.getTeam1Id());
        match.setTag(R.id.match_team2_id, game.getTeam2Id());

        // Only rows whose context is HomeActivity use the light theme.
        boolean isDarkTheme = !(match.getContext() instanceof HomeActivity); // always display in light theme if going home

        // Completed-play rows hide both logos and show one combined score line in place of the
        // per-team layout.
        if (isPlayComplete) {
            ImageView team1Logo = (ImageView) match.findViewById(R.id.team1_logo_image_view);
            team1Logo.setVisibility(View.GONE);
            ImageView team2Logo = (ImageView) match.findViewById(R.id.team2_logo_image_view);
            team2Logo.setVisibility(View.GONE);

            Team team1 = Team.getTeamById(game.getTeam1Id());
            Team team2 = Team.getTeamById(game.getTeam2Id());

            // Aliases are upper-cased with two spaces between teams: aliases "abc" and "xyz" with
            // 21 and 14 points give "ABC 21  XYZ 14".
            String scoreLine = team1.getAlias().toUpperCase() + ' '
                    + game.getTeam1Points() +
                    "  " +
                    team2.getAlias().toUpperCase() + ' '
                    + game.getTeam2Points();

            ((RobotoTextView) match.findViewById(R.id.t1_ts1_t2_ts2_roboto)).setText(scoreLine);
            ((RobotoTextView) match.findViewById(R.id.t1_ts1_t2_ts2_roboto)).setTextColor(Color.WHITE);

            RobotoTextView statusView = (RobotoTextView) match.findViewById(R.id.game_status_localized_roboto);

            // Status code 2 sets isFinal, which makes setGameStatus append the time even after a
            // plain date.
            if (game.getGameStatusCode() == 2) {
                setGameStatus(activity, game, isDarkTheme, statusView, true);
            } else {
                setGameStatus(activity, game, isDarkTheme, statusView, false);
            }

            statusView.setTextColor(Color.WHITE);

            ImageButton playButton = (ImageButton) match.findViewById(R.id.play_button);
            playButton.setImageResource(R.drawable.ic_play_white_done);
            // Completed rows get the done icon and a listener that only acts inside CardsActivity.
            playButton.setOnClickListener(new CardsOpenClickListener(activity));

        } else {

            // the list of matches to play is passed in.
            if (matchIds != null) {
                // Rows open the match cards only when an id list was supplied.
                match.setOnClickListener(new CardsLaunchClickListener(matchIds, position, host, activity));
            }

            // Used both as a String.format pattern with two arguments and as the argument to
            // game.getScores.
            String scoreSeparatorFormat = activity.getString(R.string.game_score_separator);
            String gameScoreZero = activity.getString(R.string.game_score_zero);
            int lightGameScoreColor = activity.getResources().getColor(R.color.theme_light_game_score);
            int darkGameScoreColor = activity.getResources().getColor(R.color.theme_dark_game_score);

            RobotoTextView gameClockView = (RobotoTextView) match.findViewById(R.id.game_clock_roboto);
            TextView scoreView = (TextView) match.findViewById(R.id.game_score_roboto);
            scoreView.setTextColor(isDarkTheme ? darkGameScoreColor : lightGameScoreColor);

            // For status code 2 the score shows the zero string on both sides of the separator,
            // regardless of the game's points.
            if (game.getGameStatusCode() == 2) {
                scoreView.setText(String.format(scoreSeparatorFormat, gameScoreZero, gameScoreZero));
                setGameStatus(activity, game, isDarkTheme, gameClockView, true);
            } else {
                scoreView.setText(game.getScores(scoreSeparatorFormat));
                setGameStatus(activity, game, isDarkTheme, gameClockView, false);
            }

            View team1View = match.findViewById(R.id.team1_container);
            ImageView logoImageView = (ImageView) team1View.findViewById(R.id.team_logo_image_view);
            String teamId = game.getTeam1Id();
            Team team1 = Team.getTeamById(teamId);
            // A missing team is only logged, so a reused row keeps its earlier logo, name and tag
            // for that side.
            if (team1 == null) {
                Logger.log(GameCenterActivity.class, "No team found for id: "+teamId);
            } else {
                String teamCode = team1.getIfn();
                // The theme chooses which colour variant of the logo URL is loaded.
                String url = UrlHelper.teamLogoColorUrlByCode(teamCode,
                        isDarkTheme);
                ImageLoadHelper.loadImage(logoImageView, url, teamCode, ImageLoadHelper.defaultDisplayOptionsBuilder().build());
                String teamName = team1.getNicknameOrName();
                ((RobotoTextView) team1View.findViewById(R.id.team_nickname_roboto)).setText(teamName);
                ((RobotoTextView) team1View.findViewById(R.id.team_nickname_roboto)).setTextColor(isDarkTheme ? Color.WHITE : Color.BLACK);
                // The container's tag holds the team id once the team has been found.
                team1View.setTag(teamId);
            }


            // TEAM 2 Information
            View team2View = match.findViewById(R.id.team2_container);
            // Reuses the team-1 variables and repeats the same steps for the second team.
            logoImageView = (ImageView) team2View
                    .findViewById(R.id.team_logo_image_view);
            teamId = game.getTeam2Id();
            Team team2 = Team.getTeamById(teamId);
            if (team2 == null) {
                Logger.log(GameCenterActivity.class, "No team found for id: "+teamId);
            } else {
                String teamCode = team2.getIfn();
                String url = UrlHelper.teamLogoColorUrlByCode(teamCode,
                        isDarkTheme);
                ImageLoadHelper.loadImage(logoImageView, url, teamCode, ImageLoadHelper.defaultDisplayOptionsBuilder().build());
                String teamName = team2.getNicknameOrName();
                ((RobotoTextView) team2View.findViewById(R.id.team_nickname_roboto)).setText(teamName);
                ((RobotoTextView) team2View.findViewById(R.id.team_nickname_roboto)).setTextColor(isDarkTheme ? Color.WHITE : Color.BLACK);
                team2View.setTag(teamId);
            }

            ImageButton playButton = (ImageButton) match.findViewById(R.id.play_button);
            // The play button is shown only in rows inside a CardsActivity; in other contexts it
            // is hidden.
            if (!(match.getContext() instanceof CardsActivity)) {
                playButton.setVisibility(View.GONE);
            } else {
                playButton.setImageResource(R.drawable.ic_play_white);
                playButton.setOnClickListener(new PlayCardsClickListener(activity, matchIds, position, host));
            }
        }
        return match;
    }

    /**
     * Example: a game that started earlier today shows game.getGameStatus(); one later today shows
     * the today label plus the local time; one tomorrow shows the tomorrow label plus the time;
     * any other day shows the short date, with the time appended when isFinal and the last
     * character dropped otherwise.
     */
    private static void setGameStatus(Activity activity, Game game, boolean isDarkTheme, RobotoTextView view, boolean isFinal) {
        Calendar now = Calendar.getInstance();
        long nowMillis = now.getTimeInMillis();
        // The start time is treated as seconds; multiplying by the long 1000L keeps the product
        // long, as 1700000000 seconds becomes 1700000000000 ms, beyond int range.
        long gameMillis = game.getTimeStarted() * 1000L;

        // Labels are loaded once and reused on later calls.
        if (TextUtils.isEmpty(todayLabel)) {
            todayLabel = activity.getString(R.string.today);
        }

        if (TextUtils.isEmpty(tomorrowLabel)) {
            tomorrowLabel = activity.getString(R.string.tomorrow);
        }

        boolean isBeforeNow = gameMillis < nowMillis;

        // Days are compared by DAY_OF_YEAR in the default time zone.
        int today = now.get(Calendar.DAY_OF_YEAR);
        Calendar gameCalendar = Calendar.getInstance();
        gameCalendar.setTimeInMillis(gameMillis);
        int gameDay = gameCalendar.get(Calendar.DAY_OF_YEAR);
        boolean isToday = gameDay == today;


        // A game that has started today shows its live status text, not a date.
        if (isBeforeNow && isToday) {
            view.setText(game.getGameStatus());
            view.setTextColor(isDarkTheme ? Color.WHITE : Color.BLACK);
        } else {
            String date = "";

            Date d = new Date();
            d.setTime(gameMillis);

            view.setTextColor(isDarkTheme ? Color.WHITE : Color.BLACK);

            // Tomorrow is taken from now plus one day, so on the last day of a year it rolls over
            // to day 1.
            Calendar tomorrowCal = Calendar.getInstance();
            tomorrowCal.add(Calendar.DAY_OF_YEAR, 1);
            int tomorrowDay = tomorrowCal.get(Calendar.DAY_OF_YEAR);

            if (isToday) {
                date = todayLabel;
            } else if (gameDay == tomorrowDay) {
                date = tomorrowLabel;
            } else {
                date = PelnovanApplication.shortDateFormat.format(d);
            }

            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(activity);
            // The labels contain no time of day, so the time is appended; this also happens for
            // any date when isFinal is set.
            if (isFinal || (date.contains(todayLabel) || date.contains(tomorrowLabel))) {
                date += " " + timeFormat.format(d);
            } else {
                // Other dates lose their final character and show no time.
                date = date.substring(0, date.length() - 1);
            }
            view.setText(date);

        }
    }

    @Override
    public void refreshMatches() {
        // The refresh command is issued off the UI thread.
        BackgroundExecutor.execute(new CardAllCommandRunnable(this));
    }

    @Override
    public MatchLoader.MatchPeriod getMatchPeriod() {
        // Delegates to the pager, so getInitialFragment must have run first.
        return pagerFragment.getCurrentPeriod();
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The position indexes the same sorted list the spinner adapter shows, so it maps straight
        // to a league; returning true marks the selection handled.
        selectedLeagueId = leagues.get(itemPosition).getId();
        pagerFragment.setLeagueFilter(selectedLeagueId);
        return true;
    }
}
