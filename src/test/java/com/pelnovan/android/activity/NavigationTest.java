/*
 * Drives a signed-in home screen through its navigation drawer and help tooltips, using
 * ScreenTest's sign-in, open, wait and text helpers. Drawer rows are clicked on their list, and
 * the screen each asks for is read back from the application's queue of started intents, so
 * nothing is actually opened. The last test draws real pixels. It checks that action bar labels
 * stand out from what lies behind them on home, awards, trades and friends.
 */
package com.pelnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.settings.SettingsActivity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.walkingdead.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The navigation drawer and the help tooltips. */
public class NavigationTest extends ScreenTest {

    private HomeActivity home() throws Exception {
        signIn("alice", "secret1");
        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(app));
        // Waiting for the profile line keeps the tests from acting on a home screen before its
        // data has shown.
        waitFor("the profile", () -> texts(home).contains("Score 83.3"));
        return home;
    }

    /** Clicks the drawer row at the position and returns the screen it opens, or null. */
    private static Intent row(BaseNavigationDrawerActivity activity, int position) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.navigation_list);
        // The row is built from the adapter because the list may have no laid-out children; the
        // click then hands a real row to the listener.
        View view = list.getAdapter().getView(position, null, list);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        // 400 ms of looper time lets work posted by the click run before the queue is read.
        idle(400);
        // Null when the click started nothing; each call removes the intent it returns, so
        // successive rows never see each other's.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openEachSectionFromTheDrawer() throws Exception {
        HomeActivity home = home();
        ListView list = (ListView) home.findViewById(R.id.navigation_list);
        List<String> opened = new ArrayList<String>();
        // Row 0 is the header; the six names expected below mean the drawer must have seven rows.
        for (int i = 1; i < list.getCount(); i++) {
            opened.add(row(home, i).getComponent().getClassName());
        }
        assertEquals(Arrays.asList(NewsArticleActivity.class.getName(), StoreViewerActivity.class.getName(),
                CardsActivity.class.getName(), ViewTradesActivity.class.getName(), CommentsActivity.class.getName(),
                SettingsActivity.class.getName()), opened);
        // The header leads home, where the fan already is.
        assertNull(row(home, 0));

        // Cards opens the tab the fan last looked at.
        session.setSelectedTab(1);
        // The tab stored in the session travels as the FRAGMENT_NAME extra, with -1 standing for a
        // missing extra.
        assertEquals(CardsActivity.CardsNavigationItems.ALLCARDS.ordinal(), row(home, 3).getIntExtra("FRAGMENT_NAME", -1));

        // On the trades screen, Trades is the screen the fan is on.
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        // Opening the trades screen may leave intents queued; clearing them means the null below
        // reflects only the drawer click.
        shadowOf(app).clearNextStartedActivities();
        // Row 4 is Trades, by the order asserted above.
        assertNull(row(trades, 4));
    }

    @Test
    public void showAndHideHelpTooltips() throws Exception {
        HomeActivity home = home();
        // Looked up inside the trade row, so a ttip_2 elsewhere on home is not the one picked up.
        View help = home.findViewById(R.id.home_trade_row).findViewById(R.id.ttip_2);
        assertEquals(View.VISIBLE, help.getVisibility());
        help.performClick();
        idle(100);
        assertTrue(texts(home).contains(app.getString(R.string.tool_tip_rating)));

        MenuItem toggle = shadowOf(home).getOptionsMenu().findItem(R.id.action_show_tooltip);
        // The toggle lives as an action view in the options menu, so its view is clicked rather
        // than the menu item.
        toggle.getActionView().performClick();
        idle(100);
        assertEquals(false, session.isToolTipsEnabled());
        // Turning tips off both clears the session flag and hides the help icon; turning them on
        // restores both.
        assertEquals(View.GONE, help.getVisibility());

        toggle.getActionView().performClick();
        idle(100);
        assertTrue(session.isToolTipsEnabled());
        assertEquals(View.VISIBLE, help.getVisibility());
        assertTrue(texts(home).contains(app.getString(R.string.tool_tip_info)));
    }

    /**
     * The code colours the action bar's labels white: each stands out from what the screen draws
     * behind it, on home also with the drawer closed, when the bar is see-through.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void actionBarLabelsReadOnTheBar() throws Exception {
        HomeActivity home = home();
        TextView title = (TextView) find(home.getWindow().getDecorView(), "Menu");
        assertReadable("home's title, drawer closed", title);
        // An offset of 1 is a fully open drawer, the other state the title must read on.
        home.onDrawerSlideOffset(1f);
        assertReadable("home's title, drawer open", title);

        AwardsActivity awards = open(AwardsActivity.class, AwardsActivity.createIntent(app, "all_awards", "alice", true));
        assertReadable("the awards spinner", (TextView) find(awards.getWindow().getDecorView(), "All awards"));

        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        // Expands the search view so its text field exists and is drawn.
        trades.findViewById(R.id.action_search).performClick();
        idle(100);
        // The search field has no app id, so its platform id is looked up by name.
        TextView search = (TextView) trades.findViewById(app.getResources().getIdentifier("android:id/search_src_text", null, null));
        // Given text so there are glyphs to measure against the bar.
        search.setText("bob");
        assertReadable("the trades search", search);

        FriendListActivity friends = open(FriendListActivity.class, FriendListActivity.createIntent(app));
        // The Add button is found by its label, so a changed label fails the lookup before the
        // colour check.
        assertReadable("the friends' add button", (TextView) find(friends.getWindow().getDecorView(), "Add"));
    }

}
