/*
 * Checks the bulletin screen against the server: listing, claiming a gift by tapping its row, a
 * server-side claim picked up by a refresh, a link row that opens the fan feed, and the home
 * badge. Screens opened through screen are collected and driven to destroy after each test.
 * freshDevice empties the local Bulletin table so that claims and seen flags from earlier tests do
 * not leak. bulletins combines the two and waits until the given text shows, and tap clicks the
 * matching visible row.
 */
package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.BulletinActivity;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.database.Bulletin;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.fanprofile.BulletinFragment;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.walkingdead.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The bulletins: the list of the stand-in's bulletins, a pull to refresh, claiming a gift and opening
 * a link from a row, and the home screen's badge of unseen bulletins.
 */
public class BulletinTest extends ScreenTest {

    /**
     * Every controller opened through screen; leaveTheScreens tears them down in the order they
     * were opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /** Opens a screen that is left as the fan leaves it at the end (the bulletins' timer stops). */
    private <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) throws Exception {
        // setup() runs create, start and resume, so the screen is showing when it is returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle(100);
        return screen;
    }

    @After
    public void leaveTheScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** A device that has stored no bulletins yet (claims and views are kept on the device). */
    private static void freshDevice() throws Exception {
        // Deletes every stored Bulletin row, so every bulletin the server sends counts as unseen
        // and unclaimed.
        PelnovanDatabaseHelper.getInstance().getDao(Bulletin.class).deleteBuilder().delete();
    }

    private BulletinActivity bulletins(String shown) throws Exception {
        freshDevice();
        BulletinActivity bulletins = screen(BulletinActivity.class, BulletinActivity.createIntent(app)).get();
        waitFor("the bulletins", () -> texts(bulletins).contains(shown));
        return bulletins;
    }

    /** Taps the row of the bulletin with the given text. */
    private static void tap(BulletinActivity bulletins, String text) {
        // The sticky-header view wraps a plain ListView, and clicks and positions are taken from
        // that inner list.
        ListView list = ((StickyListHeadersListView) bulletins.findViewById(android.R.id.list)).getWrappedList();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only laid-out children are searched, so the row must be on screen.
            if (texts(row).contains(text)) {
                // The child index is relative to the first visible row; with row 3 first visible,
                // child 2 is adapter position 5.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void readTheBulletinsAndClaimAGift() throws Exception {
        String fan = newFan("Gift");
        String gift = "A gift of 100 coins for you.";
        BulletinActivity bulletins = bulletins(gift);
        tap(bulletins, gift);
        // The regex needs "claimed":true after "id":"b2" with no closing brace between them, so
        // the claim must sit in bulletin b2's own object.
        waitFor("the claim on the server", () -> server(fan, "/bulletin/all").toString()
                .matches(".*\"id\":\"b2\"[^}]*\"claimed\":true.*"));
        waitFor("the row to show the claim", () -> texts(bulletins).contains("Claimed"));
    }

    @Test
    public void aPullToRefreshShowsAClaimMadeOnAnotherDevice() throws Exception {
        String fan = newFan("Pull");
        String gift = "A gift of 100 coins for you.";
        BulletinActivity bulletins = bulletins(gift);
        // Waits up to 10000 ms for the queued background work, so the list is settled before the
        // claim is made on the server.
        co.touchlab.android.superbus.a.d.awaitIdle(10000);
        idle(100);
        // Checked first, so that a later "Claimed" can only come from the refresh.
        assertFalse(texts(bulletins).contains("Claimed"));
        // Claims b2 on the server alone; the open screen can learn of it only by refreshing.
        server(fan, "/store/claim_gift?gift_id=b2");
        // Every BulletinFragment in the screen is refreshed, as a pull would do.
        for (Fragment fragment : bulletins.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BulletinFragment) {
                ((BulletinFragment) fragment).onRefresh();
            }
        }
        waitFor("the row to show the claim", () -> texts(bulletins).contains("Claimed"));
    }

    @Test
    public void claimACardGiftAndSeeTheCards() throws Exception {
        String fan = newFan("Cards");
        // The card data the splash loads, which the card dialog shows.
        new CardAllRequest(app).execute();
        String gift = "Two free cards to start your collection.";
        BulletinActivity bulletins = bulletins(gift);
        tap(bulletins, gift);
        waitFor("the cards dialog", () -> bulletins.getSupportFragmentManager()
                .findFragmentByTag("dialog") instanceof CardDetailFragment);
        // The card p8 from the gift must now be in the fan's collection on the server.
        assertTrue(server(fan, "/profile/show?fan_name=" + fan + "&cards=yes").getJSONObject("fan")
                .getJSONObject("profile").getJSONObject("cards").has("p8"));
        waitFor("the row to show the claim", () -> texts(bulletins).contains("Claimed"));
    }

    @Test
    public void openABulletinsLink() throws Exception {
        newFan("Link");
        String news = "The fans are talking: join the fan feed.";
        BulletinActivity bulletins = bulletins(news);
        tap(bulletins, news);
        // Tapping the link row starts CommentsActivity, which is then opened from that same
        // intent.
        Intent next = started();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        CommentsActivity feed = open(CommentsActivity.class, next);
        waitFor("the feed", () -> ((ListView) feed.findViewById(android.R.id.list)).getCount() > 0);
    }

    @Test
    public void theHomeBadgeCountsUnseenBulletinsUntilTheyAreShown() throws Exception {
        String fan = newFan("Badge");
        // The badge should show the server's full bulletin count, since none are seen on an
        // emptied device.
        int all = server(fan, "/bulletin/all").getJSONArray("bulletin").length();
        freshDevice();
        ActivityController<HomeActivity> controller = screen(HomeActivity.class, HomeActivity.createIntent(app));
        HomeActivity home = controller.get();
        View button = home.findViewById(R.id.bulletin_button);
        TextView badge = (TextView) button.findViewById(R.id.bulletin_count);
        // The wait needs the badge both visible and showing exactly that count, for example "5"
        // for five bulletins.
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE
                && String.valueOf(all).equals(badge.getText().toString()));

        button.performClick();
        Intent next = started();
        assertEquals(BulletinActivity.class.getName(), next.getComponent().getClassName());
        BulletinActivity bulletins = screen(BulletinActivity.class, next).get();
        // Showing the bulletins marks them seen, so the unseen count kept on the device drops to
        // 0.
        waitFor("the bulletins seen", () -> texts(bulletins).contains("A gift of 100 coins for you.")
                && Bulletin.getUnseenCount(app) == 0);
        // Back on the home screen.
        controller.pause().resume();
        // Resuming home reads the unseen count again, and at zero the badge is hidden with GONE.
        waitFor("no badge", () -> badge.getVisibility() == View.GONE);
    }
}
