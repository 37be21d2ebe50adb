/*
 * Tests one news article's detail screen: its link opens the tips list, and comments can be
 * replied to, liked and reported. `openComments` first posts bob's comment on article n4 through
 * the server, then opens the article and its comment pane. It stores the activity and the pane in
 * fields that `row` and `dialog` read, so it must run before those helpers. Each action is checked
 * twice: in the visible row or toast, and in the comment as `held` fetches it from the server for
 * the current fan.
 */
package com.pelnovan.android.activity.newsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity.NewsNavigationItems;
import com.pelnovan.android.activity.news.NewsArticleDetailActivity;
import com.pelnovan.walkingdead.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.time.Duration;

/** An article's link, and replying to, liking and reporting a comment on it. */
@Config(qualifiers = "w400dp-h1400dp")
public class ArticleScreenTest extends ScreenTest {
    /**
     * Each test sets this through `openComments` or `open`. `dialog` reads it.
     */
    private NewsArticleDetailActivity detail;
    /**
     * Only `openComments` sets this, so `row` can be used only after that call.
     */
    private View comments;

    /** The comments of the mission article n4, one of them from bob with the given text. */
    private void openComments(String bobSays) throws Exception {
        // The text is URL-encoded because it contains spaces, commas and the fan's name.
        server("bob", "/comment/add?kind=article&article_id=n4&text=" + URLEncoder.encode(bobSays, "UTF-8"));
        detail = open(NewsArticleDetailActivity.class, NewsArticleDetailActivity.createIntent(app, "n4"));
        waitFor("the article", () -> texts(detail).contains("Your first mission"));
        // Tapping the comment count opens the comments container. Its list is read only after
        // bob's text appears in it.
        click(detail, R.id.news_article_commentCount);
        comments = detail.findViewById(R.id.news_comments_container);
        waitFor("the comments", () -> texts(comments).contains(bobSays));
    }

    /**
     * Only rows on screen are searched. A missing row fails the test with the text it looked for.
     */
    private View row(String text) {
        ListView list = (ListView) comments.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The comment with the text as the server holds it for the fan. */
    private static JSONObject held(String fan, String text) throws Exception {
        // The server returns the comments from this fan's point of view, so flags like "l" for a
        // like and "f" for a report are the fan's own. The method returns null when no comment has
        // the text.
        JSONArray list = server(fan, "/comment/article?article_id=n4").getJSONArray("comments");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("text").equals(text)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The result is null when no fragment has the tag, so the callers' getDialog() would then
     * throw.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void openAnArticlesLink() throws Exception {
        newFan("Linker");
        detail = open(NewsArticleDetailActivity.class, NewsArticleDetailActivity.createIntent(app, "n4"));
        waitFor("the link", () -> texts(detail).contains("Read the tips"));
        assertTrue(texts(detail).contains("Read three tips this week to earn a pack."));
        click(detail, R.id.news_article_url);
        Intent next = started();
        assertEquals(NewsArticleActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes the test fail if the intent lacks the navigation extra.
        assertEquals(NewsNavigationItems.getMappedOrdinal(NewsNavigationItems.NEWSTIPS),
                next.getIntExtra("news_navigation_extra", -1));
    }

    /**
     * Tapping reply opens "CommentDialog". Its input field is returned after a 100 ms idle so the
     * dialog exists.
     */
    private EditText reply(String text) throws Exception {
        row(text).findViewById(R.id.replyButton).performClick();
        idle(100);
        return (EditText) dialog("CommentDialog").getDialog().findViewById(R.id.input);
    }

    @Test
    public void replyToACommentWithAMention() throws Exception {
        String fan = newFan("Replier");
        // Moving the main looper's clock forward 31 s puts it past the 30 s comment interval
        // checked below, before the first reply is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        openComments("Who else got gold, " + fan + "?");

        EditText input = reply("Who else got gold, " + fan + "?");
        // The reply box opens prefilled with a mention of the comment's author.
        assertEquals("@bob ", input.getText().toString());
        dialog("CommentDialog").getDialog().findViewById(R.id.positive).performClick();
        idle(100);
        // A reply holding only the prefilled mention is refused as empty.
        assertEquals("Please enter a comment", toast());

        // The dialog is reopened from the row and given real text after the mention.
        reply("Who else got gold, " + fan + "?").setText("@bob me, " + fan);
        dialog("CommentDialog").getDialog().findViewById(R.id.positive).performClick();
        waitFor("the reply on the server", () -> held(fan, "@bob me, " + fan) != null);
        waitFor("the reply in the list", () -> texts(comments).contains("@bob me, " + fan));

        // a second comment within 30 s waits, the dialog kept open
        reply("Who else got gold, " + fan + "?").setText("@bob me too, " + fan);
        dialog("CommentDialog").getDialog().findViewById(R.id.positive).performClick();
        idle(100);
        // Within 30 s of the first reply, the second is refused with this toast and the dialog
        // stays open for a retry.
        assertEquals("Please wait a little before commenting again", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // After 31 s more on the clock, the same open dialog sends the reply.
        dialog("CommentDialog").getDialog().findViewById(R.id.positive).performClick();
        waitFor("the second reply on the server", () -> held(fan, "@bob me too, " + fan) != null);
    }

    @Test
    public void likeAComment() throws Exception {
        String fan = newFan("Liker");
        String text = "Nice mission, " + fan;
        openComments(text);
        // "lc" is the like count before the tap, so the checks below compare against this number
        // plus one.
        int likes = held(fan, text).getInt("lc");

        row(text).findViewById(R.id.numLikes).performClick();
        idle(100);
        // The row shows the new count at once, before the server has answered.
        assertEquals(Integer.toString(likes + 1), texts(row(text).findViewById(R.id.numLikes)).get(0));
        // The test waits for the server to mark the comment as liked by this fan ("l" is "yes"),
        // then checks that the count there also rose by one.
        waitFor("the like on the server", () -> "yes".equals(held(fan, text).getString("l")));
        assertEquals(likes + 1, held(fan, text).getInt("lc"));
    }

    @Test
    public void reportAComment() throws Exception {
        String fan = newFan("Flagger");
        String text = "Rude words for " + fan;
        openComments(text);

        row(text).findViewById(R.id.flags).performClick();
        idle(100);
        // The flag button asks first in "BaseMessageDialog". Only its positive button sends the
        // report.
        dialog("BaseMessageDialog").getDialog().findViewById(R.id.positive).performClick();
        idle(100);
        assertEquals("Comment reported", toast());
        // The reported comment leaves the list at once, while the server marks it "f" later.
        assertFalse(texts(comments).contains(text));
        waitFor("the report on the server", () -> "yes".equals(held(fan, text).getString("f")));
    }
}
