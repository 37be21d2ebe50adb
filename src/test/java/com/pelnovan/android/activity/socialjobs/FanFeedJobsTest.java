/*
 * Drives the fan feed in CommentsActivity against the server. feed opens the screen and waits for
 * a known comment. comments reads texts from the list's adapter items, and row scrolls to a
 * comment so its reply button can be clicked. Posts go through the "CommentDialog" fragment,
 * reached by input and send. The filter is set through the "dialog" fragment in the feed
 * fragment's child manager. The spinner property is set before and cleared after each test, so the
 * real spinner selection applies only in this class.
 */
package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.b.social.AddCommentRequest;
import com.pelnovan.android.b.social.AddFriendsRequest;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.fragment.fanprofile.FanFeedCommentFragment;
import com.pelnovan.walkingdead.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The fan feed's filter, search and refresh, a reply with an @mention, the word filter on a post
 * and the wait between two posts.
 */
public class FanFeedJobsTest extends ScreenTest {

    /** A device's spinner tells its selection at its next layout, as the filter dialog expects. */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinner() {
        // Cleared so that other test classes keep the default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private CommentsActivity feed() throws Exception {
        CommentsActivity feed = open(CommentsActivity.class, CommentsActivity.createIntent(app));
        waitFor("the feed", () -> comments(feed).contains("Foxes all the way!"));
        return feed;
    }

    /** The texts of the comments the feed's list holds. */
    static List<String> comments(CommentsActivity feed) {
        ListView list = (ListView) feed.findViewById(android.R.id.list);
        List<String> texts = new ArrayList<String>();
        // A missing list gives an empty result rather than a NullPointerException.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Reads the adapter's Comment items, so rows scrolled off screen are counted as well.
            texts.add(((Comment) list.getItemAtPosition(i)).getText());
        }
        return texts;
    }

    /** The comment dialog the add button or a reply opens, and its input. */
    private static EditText input(CommentsActivity feed) {
        DialogFragment dialog = (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        // The dialog must already be showing; before that getDialog() is null.
        return (EditText) dialog.getDialog().findViewById(R.id.input);
    }

    private static void send(CommentsActivity feed) throws InterruptedException {
        DialogFragment dialog = (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        // The pause after the click lets the outcome of the send arrive, either a toast or the
        // post, before the caller checks it.
        dialog.getDialog().findViewById(R.id.positive).performClick();
        idle(100);
    }

    @Test
    public void searchRefreshAndFilterToFriends() throws Exception {
        String fan = newFan("Flt");
        // The friend added here gives the friends filter comments to keep.
        new AddFriendsRequest(app, "bob").execute();
        // The card data (with the teams the search matches) the splash loads.
        new CardAllRequest(app).execute();
        CommentsActivity feed = feed();
        FanFeedCommentFragment fragment = (FanFeedCommentFragment) feed.getSupportFragmentManager()
                .findFragmentByTag("fragment");
        Menu menu = shadowOf(feed).getOptionsMenu();

        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The query is upper case while the comment reads "Foxes all the way!", so the search must
        // ignore case.
        search.setQuery("FOXES", false);
        waitFor("the search", () -> comments(feed).size() == 1);
        assertEquals("Foxes all the way!", comments(feed).get(0));
        search.setQuery("", false);
        waitFor("the whole feed", () -> comments(feed).contains("Anyone trading Bears cards?"));

        String mine = "Fresh news from " + fan;
        // Posted straight to the server, not through the screen, so the open list does not have it
        // yet.
        new AddCommentRequest(app, mine).execute();
        idle(500);
        // Half a second later it is still absent; only the refresh below loads it.
        assertFalse(comments(feed).contains(mine));
        fragment.onRefresh();
        waitFor("the new comment", () -> comments(feed).contains(mine));

        friendsOnly(feed);
        waitFor("friends only", () -> !comments(feed).contains("Foxes all the way!"));
        // Once the "Foxes" comment has gone, these checks show that the friend's comment and the
        // fan's own post remain.
        assertTrue(comments(feed).contains("Anyone trading Bears cards?"));
        assertTrue(comments(feed).contains(mine));
    }

    /** Picks "friends only" in the filter dialog of the feed's menu. */
    private static void friendsOnly(CommentsActivity feed) throws Exception {
        FanFeedCommentFragment fragment = (FanFeedCommentFragment) feed.getSupportFragmentManager()
                .findFragmentByTag("fragment");
        shadowOf(feed).clickMenuItem(R.id.action_filter);
        idle(200);
        // The filter dialog lives in the fragment's child manager, not the activity's.
        DialogFragment filter = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        ((Spinner) filter.getDialog().findViewById(R.id.filterSpinner)).setSelection(1);
    }

    @Test
    public void aFanWithNoFriendsSeesTheEmptyFriendsFeed() throws Exception {
        newFan("Alone");
        CommentsActivity feed = feed();
        friendsOnly(feed);
        waitFor("the empty feed", () -> comments(feed).isEmpty());
        // With no friends the filter leaves nothing, and the friends-specific empty view shows in
        // place of the general one.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.noCommentsFriends).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.noComments).getVisibility());
    }

    /** The row the list shows for the comment with the given text, scrolled to. */
    static View row(CommentsActivity feed, String text) throws Exception {
        ListView list = (ListView) feed.findViewById(android.R.id.list);
        // Scrolls so that the comment's row is laid out; the index follows the adapter order that
        // comments returns.
        list.setSelection(comments(feed).indexOf(text));
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void replyWithAMention() throws Exception {
        String fan = newFan("Re");
        // Moves the main looper's clock 31 seconds ahead, past the 30-second wait between posts,
        // so the reply is not refused as too soon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        CommentsActivity feed = feed();

        row(feed, "Foxes all the way!").findViewById(R.id.replyButton).performClick();
        idle(100);
        // The reply comes prefilled with the author's mention followed by a space.
        assertEquals("@carol ", input(feed).getText().toString());
        // A reply with nothing but the mention is empty.
        send(feed);
        assertEquals("Please enter a comment", toast());

        row(feed, "Foxes all the way!").findViewById(R.id.replyButton).performClick();
        idle(100);
        // Deleting a character of the mention deletes the whole mention.
        input(feed).getText().delete(3, 4);
        // Removing index 3 of "@carol " cleared all six mention characters, leaving only the
        // space.
        assertEquals(" ", input(feed).getText().toString());
        // Deleting the mention with the word after it at once keeps the rest.
        input(feed).setText("@carol go Foxes");
        input(feed).getText().delete(0, 9);
        // Indices 0 to 8 are "@carol go", so delete(0, 9) removes the mention and the next word
        // and leaves " Foxes".
        assertEquals(" Foxes", input(feed).getText().toString());
        // The fan's name makes the text unique to this run, so the server check cannot match an
        // older reply.
        input(feed).setText("@carol go Foxes " + fan);
        send(feed);
        waitFor("the reply on the server", () -> server(fan, "/comment/fan_feed").toString()
                .contains("\"text\":\"@carol go Foxes " + fan + "\""));
        waitFor("the reply in the feed", () -> comments(feed).contains("@carol go Foxes " + fan));
    }

    @Test
    public void aBlacklistedWordIsCensoredAndASecondPostWaits() throws Exception {
        String fan = newFan("Word");
        // The home screen downloads the word list from the stand-in as it starts.
        open(HomeActivity.class, HomeActivity.createIntent(app));
        // Waits up to 20000 ms for the queued background work, so the word list is stored before
        // the feed posts.
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        CommentsActivity feed = feed();
        click(feed, R.id.action_button);
        // Upper-case "JERK" is replaced while "jerky" is kept, so the filter matches whole words
        // regardless of case.
        input(feed).setText("What a JERK, " + fan + " likes jerky");
        send(feed);
        // The server receives text that is already censored, so the replacement is made on the
        // device before sending.
        waitFor("the post on the server", () -> server(fan, "/comment/fan_feed").toString()
                .contains("\"text\":\"What a &%$!, " + fan + " likes jerky\""));

        // A second comment within 30 seconds waits, its text kept in the dialog.
        click(feed, R.id.action_button);
        input(feed).setText("Again " + fan);
        send(feed);
        // The second post follows the first within 30 seconds, so it is refused and its text stays
        // in the dialog for a later try.
        assertEquals("Please wait a little before commenting again", toast());
        assertEquals("Again " + fan, input(feed).getText().toString());
    }
}
