/*
 * Drives the leaderboard screen. Its pager holds a friends page at item 0 and an everyone page at
 * item 1, and each page's list carries its tab title. Tests first load the card data, open the
 * screen and wait for the standings. They then click a row, a tab, the action bar's period
 * navigation or a fragment's refresh, and read each page's texts through page(). The Before and
 * After hooks switch Robolectric's spinner mode around every test in this class.
 */
package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.LeaderboardActivity;
import com.pelnovan.android.b.social.AddFriendsRequest;
import com.pelnovan.android.fragment.fanprofile.LeaderboardFragment;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.walkingdead.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboards: the stand-in's standings, a fan's action sheet from a row, the friends tab,
 * another period and a refresh.
 */
public class LeaderboardTest extends ScreenTest {

    /** A device's spinner tells its selection at its next layout, as the period list expects. */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinner() {
        // Clearing the property after each test returns other test classes to Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void viewTheLeaderboardAndOpenAFan() throws Exception {
        signIn("alice", "secret1");
        // The card data (with the teams) the splash loads.
        new CardAllRequest(app).execute();
        LeaderboardActivity boards = open(LeaderboardActivity.class, LeaderboardActivity.createIntent(app, null, null));
        waitFor("the standings", () -> texts(boards).contains("Veteran"));

        ViewPager pager = (ViewPager) boards.findViewById(R.id.leaderboard_pager);
        ListView list = null;
        // Stops at the first pager page whose text includes the name; if no page matches, list
        // stays null and the next loop throws.
        for (int i = 0; i < pager.getChildCount() && list == null; i++) {
            if (texts(pager.getChildAt(i)).contains("Veteran")) {
                list = (ListView) pager.getChildAt(i).findViewById(android.R.id.list);
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains("Veteran")) {
                // The child index is offset by the first visible position to give the adapter
                // position, so the click reports the right item even when the list is scrolled.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        idle(200);
        FanActionFragment sheet = (FanActionFragment) boards.getSupportFragmentManager()
                .findFragmentByTag(FanActionFragment.TAG6);
        assertNotNull("no action sheet", sheet);
        assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains("Veteran"));
    }

    /** The page of the tab's leaderboard, found by its header. */
    private static List<String> page(LeaderboardActivity boards, String title) {
        ViewPager pager = (ViewPager) boards.findViewById(R.id.leaderboard_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the page's list is read, so the title must appear inside that list to count.
            List<String> texts = texts(pager.getChildAt(i).findViewById(android.R.id.list));
            if (texts.contains(title)) {
                return texts;
            }
        }
        // Returns an empty list instead of null, so callers' contains checks fail and waitFor
        // keeps polling.
        return new ArrayList<String>();
    }

    @Test
    public void theFriendsTabAnotherPeriodAndARefresh() throws Exception {
        String fan = newFan("Board");
        new AddFriendsRequest(app, "bob").execute();
        new CardAllRequest(app).execute();
        LeaderboardActivity boards = open(LeaderboardActivity.class, LeaderboardActivity.createIntent(app, null, null));
        // Tab titles come from the app's resources, so the clicks match whatever the tabs show.
        String friends = app.getString(R.string.leaderboard_friends_text);
        String everyone = app.getString(R.string.leaderboard_everyone_text);
        waitFor("the standings", () -> page(boards, everyone).contains("Veteran"));

        ViewPager pager = (ViewPager) boards.findViewById(R.id.leaderboard_pager);
        clickText(boards.findViewById(R.id.leaderboard_tabs), everyone);
        // Clicking everyone selects item 1 and clicking friends selects item 0, which fixes the
        // order of the pages.
        assertEquals(1, pager.getCurrentItem());
        clickText(boards.findViewById(R.id.leaderboard_tabs), friends);
        assertEquals(0, pager.getCurrentItem());
        List<String> shown = page(boards, friends);
        // The friends page must list the added friend, the fan itself and the text "+20", and must
        // not list the everyone-only fan; on failure, the shown texts become the message.
        assertTrue(shown.toString(), shown.contains("bob") && shown.contains(fan) && shown.contains("+20"));
        assertFalse(shown.contains("Veteran"));

        // Another period from the action bar.
        boards.getActionBar().setSelectedNavigationItem(session.getLeaderboardPeriods().indexOf("season"));
        waitFor("the season's standings", () -> page(boards, friends).contains("+150"));

        // A friend added meanwhile shows after a pull to refresh.
        new AddFriendsRequest(app, "carol").execute();
        // onRefresh is called directly on the first LeaderboardFragment found, which triggers the
        // reload without a swipe gesture.
        for (Fragment fragment : boards.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LeaderboardFragment) {
                ((LeaderboardFragment) fragment).onRefresh();
                break;
            }
        }
        waitFor("the new friend", () -> page(boards, friends).contains("carol"));
    }
}
