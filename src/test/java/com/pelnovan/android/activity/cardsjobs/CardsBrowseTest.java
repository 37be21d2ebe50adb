/*
 * Drives the cards screen as a signed-in fan and checks what its grid shows after each action:
 * switching tabs, opening another fan's cards, filtering and sorting, a card link arriving over
 * the open screen, a search and a pull to refresh after a lock made on the server. Each test signs
 * in or creates a fan, opens the screen with openCards on a navigation position, and acts on the
 * activity directly or through its menu. It then either passes a condition to waitFor or steps the
 * looper with idle before asserting. The player ids and counts come from the server's seeded data:
 * twelve cards in all, ten of them alice's, with p1 locked. filterAndSort resets the filter
 * selection and the sort in its finally block, whatever its assertions did.
 */
package com.pelnovan.android.activity.cardsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.widget.GridView;
import android.widget.SearchView;

import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.cards.CardsActivity.CardsNavigationItems;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.walkingdead.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The cards screen's tabs, another fan's cards, filter and sort, search and pull to refresh. */
public class CardsBrowseTest extends CardsJobs {

    @Test
    public void switchTabs() throws Exception {
        signIn("alice", "secret1");
        // The first argument is a fan name; anotherFansCards passes bob here to open that fan's
        // cards instead of the signed-in fan's.
        CardsActivity cards = openCards(null, CardsNavigationItems.MYCARDS.ordinal());
        // The grid is looked up once and kept, so later checks can compare the adapter it holds
        // against the one the activity reports.
        GridView grid = (GridView) cards.findViewById(R.id.playersGridView);

        // The navigation callback is called directly with a position and id 0, in place of a pick
        // in the action bar's list.
        cards.onNavigationItemSelected(CardsNavigationItems.LOCKEDCARDS.ordinal(), 0);
        waitFor("the locked cards", () -> shown(cards).equals(set("p1")));

        cards.onNavigationItemSelected(CardsNavigationItems.ALLCARDS.ordinal(), 0);
        waitFor("all cards", () -> shown(cards).size() == 12);
        assertEquals(cards.getMiniCardAdapter(), grid.getAdapter());

        cards.onNavigationItemSelected(CardsNavigationItems.CHECKLIST.ordinal(), 0);
        // Both halves must hold together: the grid must already hold the adapter the activity now
        // reports, and that adapter must list all twelve cards.
        waitFor("the checklist", () -> grid.getAdapter() == cards.getMiniCardAdapter() && shown(cards).size() == 12);
        assertTrue(grid.getAdapter() instanceof ChecklistPlayerAdapter);
        // The texts are passed as the failure message. The match is exact, so the trailing space
        // in "Max Harper " must be part of the row's text.
        assertTrue(texts(grid).toString(), texts(grid).contains("Max Harper "));
    }

    @Test
    public void anotherFansCards() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards("bob", CardsNavigationItems.MYCARDS.ordinal());
        // Set equality ignores grid order; p2 and p11 are the two of the twelve that bob lacks.
        waitFor("bob's cards", () -> shown(cards).equals(set("p1", "p3", "p4", "p5", "p6", "p7", "p8", "p9", "p10", "p12")));
        assertEquals(cards.getString(R.string.fan_s_cards, "bob"), cards.getActionBar().getTitle().toString());
        waitFor("bob's locked card", () -> cards.isCardLockedFor("p12", true));
        assertFalse(cards.isCardLockedFor("p1", true));
    }

    @Test
    public void filterAndSort() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards(null, CardsNavigationItems.ALLCARDS.ordinal());
        waitFor("all cards", () -> shown(cards).size() == 12);
        try {
            shadowOf(cards).clickMenuItem(R.id.action_filter);
            // Gives the filter dialog time to show, so getLatestDialog returns it and not an older
            // one.
            idle(200);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog counts shown cards over all cards, so 12/12 before any filter is picked.
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("12/12"));
            // The cards alice has not got.
            clickText(dialog.getWindow().getDecorView(), "Cards I need");
            // Of the twelve cards, alice lacks only p8 and p12.
            assertEquals(set("p12", "p8"), shown(cards));
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("2/12"));

            // Her own cards hold none she needs: the empty grid tells why.
            dialog.dismiss();
            // Moves to her own cards with the filter still picked; passing setCards its own list
            // applies the selection to the new tab.
            cards.onNavigationItemSelected(CardsNavigationItems.MYCARDS.ordinal(), 0);
            cards.setCards(cards.getCards());
            idle(100);
            assertEquals(0, cards.getMiniCardAdapter().getCount());
            assertTrue(texts(cards).contains("No cards match the selected filters"));
            // Unselecting the first filter item, taken to be the one picked above, and applying
            // the list again gives the sort checks below a full grid.
            cards.getCards().get(0).setSelected(false);
            cards.setCards(cards.getCards());

            // Most copies first (p1 and p5), then the other way round.
            cards.setSort(SortType.DUPLICATES, SortDirection.ASCENDING);
            List<String> ids = cards.getMiniCardAdapter().getPlayerIds();
            // p1 and p5 are compared as a set because the sort does not order them against each
            // other.
            assertEquals(set("p1", "p5"), set(ids.get(0), ids.get(1)));
            cards.setSort(SortType.DUPLICATES, SortDirection.DESCENDING);
            ids = cards.getMiniCardAdapter().getPlayerIds();
            // With the direction flipped, the same two cards take the last two places.
            assertEquals(set("p1", "p5"), set(ids.get(ids.size() - 1), ids.get(ids.size() - 2)));
        } finally {
            // Every filter item is unselected and the default sort is restored, even when an
            // assertion above failed part way.
            for (com.pelnovan.android.activity.cards.CardFilterItem item : cards.getCards()) {
                item.setSelected(false);
            }
            cards.setCards(cards.getCards());
            cards.setSort(SortType.getDefaultMinicardAdapterSortType(), SortDirection.ASCENDING);
        }
    }

    /** A card's link while the cards screen is open opens that card, as it does on a new screen. */
    @Test
    public void aCardsLinkOverTheOpenScreenOpensTheCard() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards(null, CardsNavigationItems.MYCARDS.ordinal());
        // Robolectric's activity controller is read from the shadow's private field, so the same
        // activity instance can be paused, given a new intent and resumed, as happens when the
        // screen is already on top.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(cards), "controller");
        // The PLAYER_ID extra names p7; the test passes once a CardDetailFragment is attached to
        // this same activity.
        controller.pause().newIntent(CardsActivity.buildIntent(app, null, CardsNavigationItems.ALLCARDS.ordinal(),
                false, false, null).putExtra("PLAYER_ID", "p7")).resume();
        waitFor("the card's detail", () -> cards.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CardDetailFragment));
    }

    @Test
    public void search() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards(null, CardsNavigationItems.MYCARDS.ordinal());
        Menu menu = new RoboMenu(cards);
        // A RoboMenu is filled through the activity's own onCreateOptionsMenu, so the SearchView
        // exists without a real action bar.
        cards.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // With submit false, only the query-change path runs; "hawk" matches p1 alone.
        search.setQuery("hawk", false);
        idle(100);
        assertEquals(set("p1"), shown(cards));
        search.setQuery("nobody", false);
        idle(100);
        assertEquals(0, cards.getMiniCardAdapter().getCount());
        assertTrue(texts(cards).contains("No cards"));
        search.setQuery("", false);
        idle(100);
        // An empty query brings back all ten of alice's cards, twelve less the two that
        // filterAndSort shows she needs.
        assertEquals(10, shown(cards).size());
    }

    @Test
    public void pullToRefresh() throws Exception {
        String fan = newFan("puller");
        CardsActivity cards = openCards(null, CardsNavigationItems.MYCARDS.ordinal());
        // Precondition: p3 is not locked before the server is changed.
        assertFalse(cards.isCardLockedFor("p3", true));
        // Another device of the fan locks a card.
        HttpURLConnection post = (HttpURLConnection) new URL(com.pelnovan.android.util.UrlHelper.apiUrl()
                + "/profile/lock_cards").openConnection();
        // The header carries the fan's name from newFan, so the server applies the lock to this
        // fan. setDoOutput together with the written body turns the request into a form POST.
        post.setRequestProperty("X-DOH-SENDER", fan);
        post.setDoOutput(true);
        post.getOutputStream().write("player_ids=p3".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());

        // get() throws if the screen has no PlayModeFragment attached.
        PlayModeFragment fragment = (PlayModeFragment) cards.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlayModeFragment).findFirst().get();
        // onRefresh is called directly, as the refresh gesture would call it.
        fragment.onRefresh();
        waitFor("the lock from the server", () -> cards.isCardLockedFor("p3", true));
    }
}
