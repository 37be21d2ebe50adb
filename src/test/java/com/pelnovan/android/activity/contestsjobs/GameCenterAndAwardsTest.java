package com.pelnovan.android.activity.contestsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelnovan.android.activity.ChecklistActivity;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.MatchLoader;
import com.pelnovan.walkingdead.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The game center and the awards screens, opened as the app opens them, against the stand-in. */
public class GameCenterAndAwardsTest extends ScreenTest {

    /**
     * The league spinner tells its selection as a device does, on layout, after the screen's pager
     * exists; Robolectric's own spinner would tell it at once, in the middle of onCreate.
     */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinner() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void browseSearchAndOpenMatches() throws Exception {
        signIn("carol", "secret3");
        // A device that has no matches yet: the screen's tabs ask for /card/all (players and
        // games) as they resume, and its games fill the periods.
        PelnovanDatabaseHelper.getInstance().getGameDao().deleteBuilder().delete();
        GameCenterActivity center = open(GameCenterActivity.class,
                GameCenterActivity.createIntent(app, MatchLoader.MatchPeriod.IN_PROGRESS.ordinal()));
        waitFor("the match in progress", () -> texts(center).contains("2nd half"));
        ListView inProgress = list(center, 1);
        assertEquals(1, inProgress.getCount());
        Rows.assertLaidOut(inProgress.getChildAt(0));
        assertTrue(texts(inProgress).containsAll(Arrays.asList("Foxes", "Owls")));
        assertEquals(1, list(center, 0).getCount());
        assertEquals(3, list(center, 2).getCount());
        assertTrue(texts(center).contains("All leagues"));

        // The search box narrows every period to the matches of the teams named.
        SearchView search = find(center.getWindow().getDecorView(), SearchView.class);
        search.setQuery("bears", false);
        idle(100);
        assertEquals(0, list(center, 1).getCount());
        assertEquals(2, list(center, 2).getCount());
        search.setQuery("", false);
        idle(100);
        assertEquals(3, list(center, 2).getCount());

        // A tap on a match opens the fan's own cards of the matches, at the one tapped (the splash
        // has begun an analytics session by then).
        session.setSessionId(String.valueOf(System.currentTimeMillis() / 1000));
        inProgress.getChildAt(0).performClick();
        Intent cards = started();
        assertEquals(CardsActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(Arrays.asList("gm3"), cards.getStringArrayListExtra("MATCH_IDS_EXTRA"));
        assertEquals("carol", cards.getStringExtra("FAN_NAME_EXTRA"));
    }

    @Test
    public void aLeaguePickedInTheSpinnerKeepsTheSearch() throws Exception {
        signIn("carol", "secret3");
        // The cards, games and league the splash loads.
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        GameCenterActivity center = open(GameCenterActivity.class,
                GameCenterActivity.createIntent(app, MatchLoader.MatchPeriod.IN_PROGRESS.ordinal()));
        waitFor("the upcoming matches", () -> list(center, 2).getCount() == 3);
        find(center.getWindow().getDecorView(), SearchView.class).setQuery("bears", false);
        idle(100);
        center.getActionBar().setSelectedNavigationItem(0);
        idle(100);
        assertEquals(2, list(center, 2).getCount());
    }

    /** A contest's matches opened over the open game center show those matches, not the ones it had. */
    @Test
    public void otherMatchesOpenedOverTheGameCenterShow() throws Exception {
        signIn("carol", "secret3");
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        ActivityController<GameCenterActivity> center = Robolectric.buildActivity(GameCenterActivity.class,
                new Intent(app, GameCenterActivity.class).putExtra("MATCH_IDS_EXTRA", "gm3")).setup();
        waitFor("the match in progress", () -> texts(center.get()).contains("2nd half"));

        GameCenterActivity.start(center.get(), new ArrayList<String>(Arrays.asList("gm1")));
        center.pause().newIntent(started()).resume();
        waitFor("the other match", () -> texts(center.get()).contains("Bears") && !texts(center.get()).contains("2nd half"));
    }

    /** The list of the pager's page for the period. */
    private static ListView list(GameCenterActivity center, int period) {
        ViewPager pager = find(center.getWindow().getDecorView(), ViewPager.class);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(period);
        return (ListView) page.getView().findViewById(R.id.listView);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void allAwards() throws Exception {
        String name = newFan("Collector");
        // The cards and players the splash loads.
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        AwardsActivity awards = open(AwardsActivity.class, AwardsActivity.createIntent(app, "all_awards", name, false));
        waitFor("the awards", () -> texts(awards).contains("Owls Starter"));
        assertTrue(texts(awards).toString(), texts(awards).containsAll(Arrays.asList("Latest", "Bears Den", "0/3")));

        // A tap on an award opens its checklist of players.
        Rows.tapRow(awards.getWindow().getDecorView(), "Bears Den");
        Intent checklist = started();
        assertEquals(ChecklistActivity.class.getName(), checklist.getComponent().getClassName());
        ChecklistActivity players = open(ChecklistActivity.class, checklist);
        waitFor("the award's players", () -> texts(players).toString().contains("Nina Park"));

        // Home: the fan owns the cards of two available awards (50 coins each); the award check
        // grants them, and the drawer header shows the balance the server has.
        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(app));
        TextView coins = (TextView) home.findViewById(R.id.navigation_list).findViewById(R.id.home_fan_credits);
        waitFor("the award coins", () -> "400".equals(coins.getText().toString()));
        assertEquals(400, server(name, "/profile/show?fan_name=" + name).getJSONObject("fan").getJSONObject("profile").getInt("credit"));
    }

    /** alice owns four of the five cards of Owls Full Roster: the list opens on it, closest. */
    @Test
    public void closestAwards() throws Exception {
        signIn("alice", "secret1");
        co.touchlab.android.superbus.a.d.b(app, new ShowFanProfileCommand("alice", true, true));
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        AwardsActivity awards = open(AwardsActivity.class, AwardsActivity.createIntent(app, "all_awards", "alice", true));
        waitFor("the closest awards", () -> texts(awards).contains("Closest"));
        ListView list = find(awards.getWindow().getDecorView(), ListView.class);
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Closest", "Owls Full Roster", "4/5")));
    }

    /** Back on the awards list after leaving it, the closest and latest sections are listed once. */
    @Test
    public void theAwardsListIsUnchangedWhenTheScreenComesBack() throws Exception {
        signIn("alice", "secret1");
        co.touchlab.android.superbus.a.d.b(app, new ShowFanProfileCommand("alice", true, true));
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        ActivityController<AwardsActivity> screen = Robolectric.buildActivity(AwardsActivity.class,
                AwardsActivity.createIntent(app, "all_awards", "alice", true)).setup();
        waitFor("the closest awards", () -> texts(screen.get()).contains("Closest"));
        int rows = find(screen.get().getWindow().getDecorView(), ListView.class).getAdapter().getCount();
        screen.pause().stop().restart().resume();
        idle(500);
        assertEquals(rows, find(screen.get().getWindow().getDecorView(), ListView.class).getAdapter().getCount());
    }
}
