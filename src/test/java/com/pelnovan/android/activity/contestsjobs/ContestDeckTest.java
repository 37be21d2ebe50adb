/*
 * Drives the contest detail and deck screens through three scenarios: a fan outside ct1 browses
 * its matches and eligible cards, a fan who joined ct1 builds, edits and saves a deck, and Champ
 * fills the cards-in-play slots of the running ct2 and refreshes. Each test starts from newFan or
 * signIn, opens the detail through detail(), then follows each started intent into the next screen
 * with open(). The private helpers find a card's view in the grid by its player-id tag, send
 * touches to that view, count the visible CardFlipper views in a slot strip, and sum deck counts
 * from the grid adapter's model. Saves are checked against what the server returns afterwards, not
 * only against the screen.
 */
package com.pelnovan.android.activity.contestsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.activity.deck.DeckCardAdapter;
import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.network.contest.ContestListRequest;
import com.pelnovan.android.network.contest.JoinContestRequest;
import com.pelnovan.android.ui.options.SingleCardEditSheet;
import com.pelnovan.walkingdead.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** A contest's matches, its eligible cards and the deck of a joined contest, from the contest's detail. */
public class ContestDeckTest extends ScreenTest {

    /** The contest's detail as a tap on its list row opens it, the catalogue, games and fan's cards loaded. */
    private ContestsDetailActivity detail(String id) throws Exception {
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.b(app, new ShowFanProfileCommand(session.getFanName(), true, false));
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        new ContestListRequest(app).execute();
        // The intent names the contest, a list holding only that contest, and index 0 within that
        // list, so the detail has no neighbour to swipe to.
        return open(ContestsDetailActivity.class, ContestsDetailActivity.newIntent(app, id,
                new ArrayList<String>(Arrays.asList(id)), 0));
    }

    /**
     * The cast has no check: the id must name a TextView in the root's tree, or findViewById
     * yields null and this throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A new fan who has not joined ct1 sees the contest's matches, follows one into the game
     * center, and opens the cards eligible for the contest.
     */
    @Test
    public void matchesAndEligibleCards() throws Exception {
        newFan("Looker");
        ContestsDetailActivity detail = detail("ct1");
        // The "Total 2" line must appear before the matches row is read, so the row's check does
        // not run ahead of the load.
        waitFor("the contest's matches", () -> texts(detail).contains("Total 2"));
        assertTrue(texts(detail.findViewById(R.id.matches_row)).containsAll(Arrays.asList("Bears", "Foxes")));

        // A tap on a match opens the game center with the contest's matches.
        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.home_matches_pager);
        // The first page of the pager must be laid out before it is clicked.
        Rows.assertLaidOut(pager.getChildAt(0));
        pager.getChildAt(0).performClick();
        Intent matches = started();
        assertEquals(GameCenterActivity.class.getName(), matches.getComponent().getClassName());
        // The game center receives the contest's match ids as a single comma-joined extra, gm1
        // then gm2.
        assertEquals("gm1,gm2", matches.getStringExtra("MATCH_IDS_EXTRA"));
        GameCenterActivity center = open(GameCenterActivity.class, matches);
        // The game center lists a third team, Owls, besides the two shown on the detail's row.
        waitFor("the contest's matches in the game center", () -> texts(center).containsAll(Arrays.asList("Bears", "Foxes", "Owls")));

        // The fan is not in the contest: the cards the fan could play in it.
        click(detail, R.id.eligible_cards_row);
        DeckActivity deck = open(DeckActivity.class, started());
        GridView grid = (GridView) deck.findViewById(R.id.playersGridView);
        // cardAt returns null until a grid child is tagged p11, so this waits until the eligible
        // cards are bound.
        waitFor("the eligible cards", () -> cardAt(grid, "p11") != null);
        // The count reads 11 for ct1; auto build in the next test also puts 11 cards in the deck.
        assertEquals("11", text(deck.getWindow().getDecorView(), R.id.card_count_text));
    }

    /**
     * The qualifiers give a narrow 320 by 470 dp screen, and native graphics gives real text
     * measurement, so the width and line-count checks below measure text as drawn.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buildAndEditADeck() throws Exception {
        String name = newFan("Builder");
        // The fan joins ct1 before the detail opens, so the detail shows the create-deck text
        // awaited below and the edit button used next.
        new JoinContestRequest(app, "ct1").execute();
        ContestsDetailActivity detail = detail("ct1");
        waitFor("the contest's detail", () -> texts(detail).contains(app.getString(R.string.create_deck)));
        click(detail, R.id.edit_deck_button);
        DeckActivity deck = open(DeckActivity.class, started());
        GridView grid = (GridView) deck.findViewById(R.id.playersGridView);
        waitFor("the fan's cards", () -> cardAt(grid, "p2") != null);

        // On a phone's width each control of the bar shows whole and reads on the bar, and the
        // opened search has room to type.
        View bar = deck.findViewById(R.id.deck_action_bar_top);
        // Each of the four bar controls must end within the bar's width and fit on one line; a
        // label that wraps or runs past the right edge fails here.
        for (int id : new int[] {R.id.auto_build_button, R.id.remove_all_button, R.id.in_deck_filter, R.id.filter_button}) {
            TextView control = (TextView) bar.findViewById(id);
            assertTrue(control.getText() + " whole", control.getRight() <= bar.getWidth() && control.getLineCount() == 1);
            assertReadable(control.getText().toString(), control);
        }
        SearchView search = (SearchView) bar.findViewById(R.id.search_view);
        // Expanding the search and idling 100 ms lets its layout run before the field is measured.
        search.setIconified(false);
        idle(100);
        // The platform's search text field is looked up by its framework id name, because it has
        // no id in the app's R.
        View field = search.findViewById(app.getResources().getIdentifier("android:id/search_src_text", null, null));
        // The 80 dp floor is scaled to pixels by density: at density 2 the field must be at least
        // 160 px wide.
        assertTrue("the search field's width", field.getWidth() >= 80 * app.getResources().getDisplayMetrics().density);
        // Collapsing the search puts the bar back as it was before the check.
        search.setIconified(true);

        // Auto build puts every card in; remove all takes them out again.
        click(deck, R.id.auto_build_button);
        // inDeck sums numInDeck over the eligible ids, so 11 means every eligible card went in
        // once.
        assertEquals(11, inDeck(deck));
        click(deck, R.id.remove_all_button);
        assertEquals(0, inDeck(deck));

        // A tap on a card edits its count: the most, reset, one more and one more than the fan
        // has (refused), done.
        tap(grid, "p2");
        View sheet = dialog(deck, SingleCardEditSheet.TAG4);
        clickText(sheet, app.getString(R.string.cards_add_max));
        clickText(sheet, app.getString(R.string.cards_reset));
        // Trace: add max and then reset leave 0; the first plus one makes 1, and the second is
        // refused because the fan holds one p2, so confirm leaves 1.
        clickText(sheet, app.getString(R.string.cards_plus_one));
        clickText(sheet, app.getString(R.string.cards_plus_one));
        clickText(sheet, app.getString(R.string.cards_confirm));
        assertEquals(1, inDeck(deck));

        // Save sends the deck to the server and closes the screen.
        shadowOf(deck).clickMenuItem(R.id.action_save);
        clickText(dialog(deck, "BaseMessageDialog"), app.getString(R.string.action_save));
        // The server's deck for ct1 lists its cards as objects from id to count; p2 must appear
        // with count 1.
        waitFor("the saved deck", () -> server(name, "/deck/contest?contest_id=ct1").getJSONArray("cards").toString().contains("{\"p2\":1}"));
        // The screen must also be finishing, so the save both sent the deck and closed the screen.
        assertTrue(deck.isFinishing());
    }

    /** The cards in the deck the screen edits. */
    private static int inDeck(DeckActivity deck) {
        // Reads the adapter's ContestDeck model rather than the grid's views, so cards scrolled
        // out of the grid are still counted.
        ContestDeck model = ((DeckCardAdapter) ((GridView) deck.findViewById(R.id.playersGridView)).getAdapter()).getDeckModel();
        int count = 0;
        // Only eligible player ids are summed; with none the result is 0.
        for (String pid : model.getMyEligiblePlayerIds()) {
            count += model.getPlayerDeckInfo(pid).numInDeck;
        }
        return count;
    }

    /** The dialog fragment shown under the tag, within the wait. */
    private static View dialog(FragmentActivity activity, String tag) throws Exception {
        // The fragment can be added after the triggering action returns, so the tag is awaited
        // before the fragment is read.
        waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns the dialog window's decor view, so later text searches and clicks stay within
        // the dialog rather than the activity's window.
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The grid's view of the player's card. */
    private static View cardAt(GridView grid, String pid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Matches on the tag_player_id view tag of bound children only, so a card that is not
            // laid out in the grid yields null.
            if (pid.equals(grid.getChildAt(i).getTag(R.id.tag_player_id))) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** Champ plays in the running contest ct2: p1 in play, p1, p2 and p3 in the deck. */
    @Test
    public void playCardsAndRefresh() throws Exception {
        signIn("Champ", "champ-pass");
        ContestsDetailActivity detail = detail("ct2");
        View strip = detail.findViewById(R.id.cards_in_play_linear_layout);
        // shown counts visible CardFlipper views; Champ starts with one card in play.
        waitFor("the card in play", () -> shown(strip) == 1);

        click(detail, R.id.cards_in_play_header);
        DeckActivity deck = open(DeckActivity.class, started());
        GridView grid = (GridView) deck.findViewById(R.id.playersGridView);
        waitFor("the deck's cards", () -> cardAt(grid, "p3") != null);
        View slots = deck.findViewById(R.id.cards_in_play_linear_layout);
        // The deck screen's slot strip starts with the same single card the detail showed.
        assertEquals(1, shown(slots));
        // A double tap puts a card in the next free slot; remove all clears the slots.
        doubleTap(grid, "p2");
        assertEquals(2, shown(slots));
        click(deck, R.id.remove_all_button);
        // Remove all clears the slots as well as the deck's counts.
        assertEquals(0, shown(slots));
        doubleTap(grid, "p2");
        doubleTap(grid, "p3");
        assertEquals(2, shown(slots));
        // The deck holds one p2: a second copy has no slot to go to.
        doubleTap(grid, "p2");
        assertEquals(2, shown(slots));
        // The plays left, with the two the slots will use.
        assertEquals("5 (-2)", text(deck.getWindow().getDecorView(), R.id.plays_text));

        shadowOf(deck).clickMenuItem(R.id.action_save);
        clickText(dialog(deck, "BaseMessageDialog"), app.getString(R.string.action_save));
        // cardsInPlay sorts the ids, so the order in which the cards were tapped does not matter.
        waitFor("the cards played", () -> cardsInPlay("Champ", "ct2").equals("p2,p3"));
        assertTrue(deck.isFinishing());

        // Back on the detail, the refresh fetches the rank and cards in play.
        click(detail, R.id.leaderboard_refresh);
        // The refresh counts as done only once two cards show and the cover over the leaderboard
        // preview and cards in play is gone.
        waitFor("the cards in play refreshed", () -> shown(strip) == 2
                && detail.findViewById(R.id.leaderboard_preview_and_cards_in_play_cover).getVisibility() == View.GONE);
    }

    /** The fan's cards in play in the contest as the server holds them, sorted. */
    private static String cardsInPlay(String fan, String contest) throws Exception {
        // Each entry in the contest's cip array is one card in play, identified by its pid.
        JSONArray cip = server(fan, "/contest/details?contest_id=" + contest).getJSONObject("contest").getJSONArray("cip");
        // A TreeSet sorts the ids and drops repeats, so p3 then p2 gives "p2,p3", and a card
        // played twice appears once.
        java.util.TreeSet<String> ids = new java.util.TreeSet<String>();
        for (int i = 0; i < cip.length(); i++) {
            ids.add(cip.getJSONObject(i).getString("pid"));
        }
        // An empty cip array gives an empty string.
        return String.join(",", ids);
    }

    /** How many cards the strip shows. */
    private static int shown(View view) {
        // A CardFlipper counts as one when visible, and its children are not searched, so views
        // nested in a card are not counted again.
        if (view instanceof CardFlipper) {
            return view.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        int count = 0;
        // Any other group adds its children's counts; a plain view that is not a CardFlipper adds
        // 0, and the visibility of parent groups is not read.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shown(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    /** Two quick taps of a finger on the player's card in the grid. */
    private static void doubleTap(GridView grid, String pid) throws Exception {
        View item = cardAt(grid, pid);
        // getLeft and getTop are relative to the grid, so this is the item's centre in the grid's
        // own coordinates, as dispatchTouchEvent expects.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int t = 0; t < 2; t++) {
            // Both pairs share one down time: the first press goes down at 0 ms and up at 40 ms,
            // the second at 100 ms and 140 ms, well inside the platform's double-tap timeout.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * t, MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * t + 40, MotionEvent.ACTION_UP, x, y, 0));
        }
        // The 400 ms idle lets the gesture and the slot update finish before the strip is counted.
        idle(400);
    }

    /** A finger's tap on the player's card in the grid. */
    private static void tap(GridView grid, String pid) throws Exception {
        View item = cardAt(grid, pid);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after touching down, which is a short press and not a long one.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The 400 ms idle passes the double-tap window, so the single tap is handled rather than
        // held back while a second tap is awaited.
        idle(400);
    }
}
