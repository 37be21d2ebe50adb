/*
 * Drives the comments feed through the shared ScreenTest helpers. feed() opens CommentsActivity
 * and returns once a seeded comment is listed. Each test then clicks views, answers a dialog or
 * the fan action sheet, and checks the result in one of two ways: against server state read back
 * with server(fan, path), or against the last toast. Tests that post create a fresh fan with
 * newFan, and tests that act on another fan's comment sign in as a fixed account. Dialogs and
 * sheets are looked up by fragment tag after a short idle, because they are attached only once the
 * main looper has run.
 */
package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.activity.fanfeed.ReportFanActivity;
import com.pelnovan.android.b.social.AddCommentRequest;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.time.Duration;

/** The fan feed: reading it, posting a comment, and the action sheet for a comment's fan. */
public class FanFeedTest extends ScreenTest {

    /**
     * Returns only after the seeded comment text is in the list, so callers can look up rows
     * without racing the feed load; otherwise waitFor fails with the label "the feed".
     */
    private CommentsActivity feed() throws Exception {
        CommentsActivity feed = open(CommentsActivity.class, CommentsActivity.createIntent(app));
        waitFor("the feed", () -> FanFeedJobsTest.comments(feed).contains("Foxes all the way!"));
        return feed;
    }

    /**
     * Casts whatever fragment holds the tag, so this gives null if no such dialog has been shown
     * yet.
     */
    private static DialogFragment dialog(CommentsActivity feed, String tag) {
        return (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void readTheFeedAndPostAComment() throws Exception {
        String fan = newFan("Feed");
        // The device has been up longer than the wait between two comments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        CommentsActivity feed = feed();

        // First pass: posting with the input left empty must be refused with a toast.
        click(feed, R.id.action_button);
        DialogFragment comment = dialog(feed, "CommentDialog");
        comment.getDialog().findViewById(R.id.positive).performClick();
        // The toast is raised while the click is handled on the looper, so the test idles 100 ms
        // before reading it.
        idle(100);
        assertEquals("Please enter a comment", toast());

        // The dialog is looked up again rather than reused, since the first one was dismissed.
        click(feed, R.id.action_button);
        comment = dialog(feed, "CommentDialog");
        ((EditText) comment.getDialog().findViewById(R.id.input)).setText("Hello from " + fan);
        comment.getDialog().findViewById(R.id.positive).performClick();
        // Passes only once the server's fan feed holds the text, so the post must have reached the
        // server and not just the local list.
        waitFor("the post on the server", () -> server(fan, "/comment/fan_feed").toString().contains("Hello from " + fan));
    }

    /** Taps the feed row of the fan's comment and answers the action sheet it opens. */
    private static FanActionFragment sheet(CommentsActivity feed, String fan) throws Exception {
        // Scans adapter items rather than laid-out child views, so a row below the visible area
        // still counts.
        ListView list = (ListView) feed.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Comment && fan.equals(((Comment) item).getFanName())) {
                // Clicks the first Comment by that fan, with a null view and the position as the
                // id, then stops; if nothing matches, nothing is clicked and the assertNotNull
                // below reports it.
                list.performItemClick(null, i, i);
                break;
            }
        }
        // Gives the click handler time to show the sheet before the fragment lookup.
        idle(200);
        FanActionFragment sheet = (FanActionFragment) feed.getSupportFragmentManager()
                .findFragmentByTag(FanActionFragment.TAG6);
        assertNotNull("no action sheet", sheet);
        return sheet;
    }

    @Test
    public void likeAndReportAComment() throws Exception {
        String fan = newFan("Like");
        String text = "Like me " + fan;
        // Posting through the request before the screen opens puts the fan's own comment in the
        // feed the screen loads.
        new AddCommentRequest(app, text).execute();
        CommentsActivity feed = feed();
        waitFor("the own comment", () -> FanFeedJobsTest.comments(feed).contains(text));

        // row(...) is called anew each time because the list may rebuild its rows after a server
        // response.
        FanFeedJobsTest.row(feed, text).findViewById(R.id.numLikes).performClick();
        // The pattern expects "l" set to yes and "lc" equal to 1 directly before this comment's
        // text, that is, exactly one like recorded from this fan.
        waitFor("the like on the server", () -> server(fan, "/comment/fan_feed").toString()
                .matches(".*\"l\":\"yes\",\"lc\":1,\"text\":\"" + text + "\".*"));
        assertEquals("1", ((TextView) FanFeedJobsTest.row(feed, text).findViewById(R.id.numLikes)).getText().toString());

        // The flags button only asks for confirmation; the report is sent after the confirm
        // dialog's positive button.
        FanFeedJobsTest.row(feed, text).findViewById(R.id.flags).performClick();
        idle(100);
        BaseMessageDialog confirm = (BaseMessageDialog) feed.getSupportFragmentManager()
                .findFragmentByTag(BaseMessageDialog.TAG);
        confirm.getDialog().findViewById(R.id.positive).performClick();
        waitFor("the report on the server", () -> server(fan, "/comment/fan_feed").toString()
                .matches(".*\"flagged\":\"yes\",[^}]*\"text\":\"" + text + "\".*"));
        // After the server accepts the report, the comment must also disappear from the local
        // feed.
        waitFor("the row to go", () -> !FanFeedJobsTest.comments(feed).contains(text));
        assertEquals("Comment reported", toast());
    }

    /** A comment by a fan whose team is not known still opens the fan's action sheet. */
    @Test
    public void openTheActionSheetOfAFanWithNoKnownTeam() throws Exception {
        signIn("alice", "secret1");
        CommentsActivity feed = feed();
        ListView list = (ListView) feed.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Comment && "carol".equals(((Comment) item).getFanName())) {
                ((Comment) item).setFavTeamId("");
                // Unlike sheet(), this loop has no break, so every matching item has its team id
                // blanked and is clicked.
                list.performItemClick(null, i, i);
            }
        }
        idle(200);
        FanActionFragment sheet = (FanActionFragment) feed.getSupportFragmentManager()
                .findFragmentByTag(FanActionFragment.TAG6);
        assertNotNull("no action sheet", sheet);
        assertTrue(texts(sheet.getView()).contains("carol"));
    }

    @Test
    public void reportAFanFromTheActionSheet() throws Exception {
        signIn("bob", "secret2");
        CommentsActivity feed = feed();
        // The sheet's buttons live in its dialog window, so the label search starts from that
        // window's decor view and not from the activity.
        clickText(sheet(feed, "carol").getDialog().getWindow().getDecorView(), "Report fan");
        Intent next = started();
        assertEquals(ReportFanActivity.class.getName(), next.getComponent().getClassName());

        // The report screen is opened from the intent the click started, so it receives the same
        // extras.
        ReportFanActivity report = open(ReportFanActivity.class, next);
        assertTrue(texts(report).contains("carol"));
        click(report, R.id.report);
        // Reporting with no reason picked is refused and the screen stays open; after spamSpeech
        // is picked, the report goes through and the screen finishes.
        assertEquals("Please pick a reason", toast());
        click(report, R.id.spamSpeech);
        click(report, R.id.report);
        assertEquals("Fan reported", toast());
        assertTrue(report.isFinishing());
    }

    private static boolean ignores(String fan) throws Exception {
        // Matches the quoted name inside the serialized ignored_fans array, so a longer name that
        // contains it does not count.
        return server(fan, "/profile/show?fan_name=" + fan).getJSONObject("fan").getJSONObject("profile")
                .getJSONArray("ignored_fans").toString().contains("\"carol\"");
    }

    @Test
    public void ignoreAndUnignoreAFan() throws Exception {
        String fan = newFan("Ign");
        CommentsActivity feed = feed();
        clickText(sheet(feed, "carol").getDialog().getWindow().getDecorView(), "Ignore trade offers");
        waitFor("the ignored fan on the server", () -> ignores(fan));
        assertEquals("You will no longer see trade offers from carol", toast());

        // sheet() is called again because the sheet from the first action was dismissed.
        clickText(sheet(feed, "carol").getDialog().getWindow().getDecorView(), "Stop ignoring");
        waitFor("no ignored fan on the server", () -> !ignores(fan));
        assertEquals("You will see trade offers from carol again", toast());
    }
}
