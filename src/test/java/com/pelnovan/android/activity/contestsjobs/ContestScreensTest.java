/*
 * Opens the contest screens with the intents the app builds and checks what they show for seeded
 * fans and contests. The tests cover the list's tabs, a detail with its swipeable pager, joining,
 * resigning, a shortage of coins, and the leaderboard, prizes and comments reached from a detail.
 * Private helpers share the work: detail fetches the contest list and opens one contest's detail
 * on its own, and dialog waits for a dialog fragment by tag and returns its window's root view.
 * prizeShownBeside walks down to the smallest group holding both a prize image and a text, and
 * find returns the first view of a type. Dialog steps run in the app's order, an action sheet
 * first and then a confirmation.
 */
package com.pelnovan.android.activity.contestsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.contests.ContestCommentsActivity;
import com.pelnovan.android.activity.contests.ContestLeaderboardActivity;
import com.pelnovan.android.activity.contests.ContestPrizeListActivity;
import com.pelnovan.android.activity.contests.ContestsActivity;
import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.fragment.contests.ContestDetailPagerFragment;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.network.contest.ContestListRequest;
import com.pelnovan.android.network.contest.JoinContestRequest;
import com.pelnovan.android.ui.options.BuyCoinSheet;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.android.ui.options.JoinContestSheet;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The contests screens, opened as the app opens them, against the stand-in. */
public class ContestScreensTest extends ScreenTest {

    @Test
    public void openContestsAndSwitchTabs() throws Exception {
        signIn("bob", "secret2");
        ContestsActivity contests = open(ContestsActivity.class,
                ContestsActivity.createIntent(app, ContestPeriod.JOINABLE.ordinal()));
        ViewPager pager = (ViewPager) contests.findViewById(R.id.contests_view_pager);
        waitFor("the joinable contests", () -> texts(contests).contains("Weekend Warm-up"));

        click(contests, R.id.HistoryRelativeLayout);
        // The tab's page index equals the period's value, so History moves the pager to the
        // EXPIRED page.
        assertEquals(ContestPeriod.EXPIRED.getValue(), pager.getCurrentItem());
        // This needs getItem to return the fragment already shown, or getView would be null.
        View history = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // bob's contest that ended over a week ago; the one that ended yesterday is still in progress
        waitFor("the expired contest", () -> texts(history).contains("Preseason Cup"));
        assertFalse(texts(history).contains("Opening Night"));
    }

    /** A tap on a joinable contest opens its detail among the tab's contests; a swipe shows the next. */
    @Test
    public void openADetailAndSwipeToTheNext() throws Exception {
        newFan("Swiper");
        ContestsActivity contests = open(ContestsActivity.class,
                ContestsActivity.createIntent(app, ContestPeriod.JOINABLE.ordinal()));
        waitFor("the joinable contests", () -> texts(contests).containsAll(Arrays.asList("Weekend Warm-up", "All Cards Open")));
        // ct4's prize is XP, which has an image of its own in the row.
        assertTrue(prizeShownBeside(contests.getWindow().getDecorView(), "All Cards Open"));
        Rows.clickRow(contests.getWindow().getDecorView(), "Weekend Warm-up");
        ContestsDetailActivity detail = open(ContestsDetailActivity.class, started());
        ContestDetailPagerFragment pages = null;
        // The loop keeps the last match; if none is attached, pages stays null and the next
        // assertion throws.
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContestDetailPagerFragment) {
                pages = (ContestDetailPagerFragment) f;
            }
        }
        // The tab's contests start soonest first: the one tapped is the second.
        assertEquals("ct1", pages.getCurrentContestId());
        waitFor("the contest's detail", () -> texts(detail).contains("Play five cards over the weekend games."));

        ((ViewPager) detail.findViewById(R.id.contestsDetail_view_pager)).setCurrentItem(0);
        idle(200);
        assertEquals("ct4", pages.getCurrentContestId());
        waitFor("the next contest's detail", () -> texts(detail).contains("Every card you own plays."));
        assertTrue(prizeShownBeside(detail.getWindow().getDecorView(), "Every card you own plays."));
    }

    /** Whether the prize image of the smallest group that holds both it and the text shows one. */
    private static boolean prizeShownBeside(View view, String text) {
        // Descends into the first child that both contains a prize view and shows the text. When
        // no child qualifies, the current view is the smallest such group and its prize image is
        // checked. For a list row, the row itself holds both while its own children do not, so the
        // check stops at the row. If several rows show the text, the first in child order wins. A
        // view with no prize image anywhere below it makes the cast line throw.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.findViewById(R.id.prize) != null && texts(child).contains(text)) {
                    return prizeShownBeside(child, text);
                }
            }
        }
        return ((ImageView) view.findViewById(R.id.prize)).getDrawable() != null;
    }

    /** The detail of a contest the list screen has loaded, as a tap on its row opens it. */
    private ContestsDetailActivity detail(String id) throws Exception {
        // Fetching the list first makes the contest known locally; the one-item id list at
        // position 0 gives the detail no neighbours to swipe to.
        new ContestListRequest(app).execute();
        ContestsDetailActivity detail = open(ContestsDetailActivity.class, ContestsDetailActivity.newIntent(app, id,
                new ArrayList<String>(Arrays.asList(id)), 0));
        return detail;
    }

    /** The dialog fragment shown under the tag, within the wait. */
    private static View dialog(FragmentActivity activity, String tag) throws Exception {
        // The tag is looked up again after the wait because waitFor's condition returns only a
        // boolean; getDialog is non-null once the fragment has been shown.
        waitFor(tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void viewAndJoinAContest() throws Exception {
        String name = newFan("Joiner");
        ContestsDetailActivity detail = detail("ct1");
        waitFor("the contest's detail", () -> texts(detail).contains("Weekend Warm-up"));
        assertTrue(texts(detail).contains("Play five cards over the weekend games."));

        click(detail, R.id.join);
        // The join sheet's tag is its class's simple name.
        View sheet = dialog(detail, JoinContestSheet.class.getSimpleName());
        clickText(sheet, app.getString(R.string.contest_join_actionsheet_join));
        View confirm = dialog(detail, "BaseMessageDialog");
        clickText(confirm, app.getString(R.string.yes));
        // After the confirmation, the last activity started is the contest detail again.
        assertEquals(ContestsDetailActivity.class.getName(), startedName());
        // Credit is read from the server for the new fan's own profile.
        assertEquals(250, server(name, "/profile/show?fan_name=" + name).getJSONObject("fan").getJSONObject("profile").getInt("credit"));
        // The app's balance (home, drawer header, the cost checks) follows the server's.
        waitFor("the balance after the join", () -> session.getCoins() == 250);
    }

    @Test
    public void shortOfCoinsOffersCoins() throws Exception {
        signIn("Dealer", "dealer-pass");
        ContestsDetailActivity detail = detail("ct1");
        waitFor("the contest's detail", () -> texts(detail).contains("Weekend Warm-up"));
        click(detail, R.id.join);
        // Dealer cannot afford the entry, so the same join button brings up the coin sheet instead
        // of the join sheet.
        View sheet = dialog(detail, BuyCoinSheet.class.getSimpleName());
        assertTrue(texts(sheet).contains("Buy coins"));
    }

    @Test
    public void resignFromAContest() throws Exception {
        newFan("Quitter");
        // The fan joins first, so the detail offers the resign button.
        new JoinContestRequest(app, "ct1").execute();
        ContestsDetailActivity detail = detail("ct1");
        waitFor("the contest's detail", () -> texts(detail).contains("Weekend Warm-up"));
        click(detail, R.id.resign_button);
        View confirm = dialog(detail, "BaseMessageDialog");
        // The confirmation's button is matched by the literal "OK", not by a string resource.
        clickText(confirm, "OK");
        waitFor("the resigned row", () -> texts(detail).contains(app.getString(R.string.contest_resigned)));
    }

    /** bob plays in the running contest ct2: its leaderboard, prizes and comments open from its detail. */
    @Test
    public void leaderboardPrizesAndComments() throws Exception {
        signIn("bob", "secret2");
        ContestsDetailActivity detail = detail("ct2");
        waitFor("the contest's detail", () -> texts(detail).contains("Midweek Clash"));

        click(detail, R.id.leader_board_row);
        ContestLeaderboardActivity board = open(ContestLeaderboardActivity.class, started());
        waitFor("the leaderboard", () -> texts(board).contains("alice"));
        // Each leaderboard row gives rank, name and points in that order, so the first six texts
        // are bob's row (45 points) and then alice's (30).
        assertEquals(Arrays.asList("#1", "bob", "+45 Pts", "#2", "alice", "+30 Pts"), texts(board).subList(0, 6));
        // Another fan's row offers the actions on that fan.
        Rows.tapRow(board.getWindow().getDecorView(), "alice");
        View fan = dialog(board, FanActionFragment.TAG6);
        assertTrue(texts(fan).containsAll(Arrays.asList("alice", "Offer trade")));

        // The detail is still open, so its rows can be clicked after the leaderboard was opened;
        // started() then returns the prizes intent.
        click(detail, R.id.prize_row);
        ContestPrizeListActivity prizes = open(ContestPrizeListActivity.class, started());
        waitFor("the prizes", () -> texts(prizes).contains("Rank 1st place"));
        assertTrue(texts(prizes).contains("1 card"));

        click(detail, R.id.fanfeed_row);
        ContestCommentsActivity comments = open(ContestCommentsActivity.class, started());
        waitFor("the contest's comments", () -> texts(comments).contains("Good luck everyone."));

        // bob is in the contest: he may post to it.
        clickText(comments.getWindow().getDecorView(), "Add comment");
        View post = dialog(comments, "CommentDialog");
        // The nanosecond suffix keeps the text unique, so the server check cannot match an older
        // comment.
        String text = "Go team " + System.nanoTime();
        EditText field = find(post, EditText.class);
        field.setText(text);
        // The device has been up longer than the wait between two comments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        clickText(post, app.getString(R.string.send));
        // Success is first checked on the server's comment list for ct2, then on screen after the
        // refetch.
        waitFor("the comment sent", () -> server("bob", "/comment/contest?contest_id=ct2").toString().contains(text));
        // A pull on the thread fetches it again, with the new comment.
        comments.onViewClicked(null, null);
        waitFor("the posted comment", () -> texts(comments).contains(text));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, in child order: the view itself is checked before its children, and null is
        // returned when nothing in the tree has the type.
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
}
