/*
 * Exercises the news screens. The list opens an article's detail through an intent. The detail
 * reports a view and a like to the server, and its comments pane posts through the same comment
 * dialog as the fan feed. Server effects are checked by polling article(fan, id) or the article's
 * comment endpoint until they show.
 */
package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.news.NewsArticleDetailActivity;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/** The news list; an article, marked viewed when shown, and liked; its comments. */
public class NewsJobsTest extends ScreenTest {

    private static JSONObject article(String fan, String id) throws Exception {
        // Returns the "article" object of the details response, fetched as the given fan.
        return server(fan, "/article/details?article_id=" + id).getJSONObject("article");
    }

    @Test
    public void readTheNewsListAndOpenAnArticle() throws Exception {
        signIn("alice", "secret1");
        NewsArticleActivity news = open(NewsArticleActivity.class, NewsArticleActivity.createIntent(app,
                NewsArticleActivity.NewsNavigationItems.getMappedOrdinal(NewsArticleActivity.NewsNavigationItems.ALLNEWS)));
        waitFor("the articles", () -> texts(news).contains("Season One cards are here")
                && texts(news).contains("How contests work"));

        ListView list = (ListView) news.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("How contests work")) {
                // The first visible position is added so the adapter lookup uses the true
                // position; with no break, every matching row is clicked.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
            }
        }
        Intent next = started();
        assertEquals(NewsArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the clicked article's id under article_id_extra.
        assertEquals("n2", next.getStringExtra("article_id_extra"));
    }

    @Test
    public void readAnArticleAndLikeIt() throws Exception {
        String fan = newFan("News");
        // The view count taken before the detail opens is the baseline; any greater later value
        // shows the open was counted, without depending on an exact increment.
        int views = article(fan, "n2").getInt("views");
        NewsArticleDetailActivity detail = open(NewsArticleDetailActivity.class,
                NewsArticleDetailActivity.createIntent(app, "n2"));
        waitFor("the article", () -> texts(detail).contains("How contests work"));
        waitFor("the view on the server", () -> article(fan, "n2").getInt("views") > views);

        click(detail, R.id.news_article_likeCount);
        // The "l" field of the article turns to yes once this fan's like is recorded.
        waitFor("the like on the server", () -> "yes".equals(article(fan, "n2").getString("l")));
    }

    @Test
    public void readAnArticlesCommentsAndPostOne() throws Exception {
        String fan = newFan("Note");
        // The device has been up longer than the wait between two comments.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        NewsArticleDetailActivity detail = open(NewsArticleDetailActivity.class,
                NewsArticleDetailActivity.createIntent(app, "n1"));
        waitFor("the article", () -> texts(detail).contains("Season One cards are here"));
        // Tapping the comment count opens the comments pane inside the detail, and all later views
        // are searched within its container.
        click(detail, R.id.news_article_commentCount);
        View comments = detail.findViewById(R.id.news_comments_container);
        waitFor("the comments", () -> texts(comments).contains("Great read."));

        comments.findViewById(R.id.action_button).performClick();
        idle(100);
        // The dialog sits on the detail activity's fragment manager; it is looked up again for the
        // second attempt because the first one was dismissed.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        dialog.getDialog().findViewById(R.id.positive).performClick();
        idle(100);
        assertEquals("Please enter a comment", toast());

        comments.findViewById(R.id.action_button).performClick();
        idle(100);
        dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.input)).setText("Noted by " + fan);
        dialog.getDialog().findViewById(R.id.positive).performClick();
        waitFor("the comment on the server", () -> server(fan, "/comment/article?article_id=n1").toString()
                .contains("Noted by " + fan));
        // The new comment must show in the pane as well, not only on the server.
        waitFor("the comment in the list", () -> texts(comments).contains("Noted by " + fan));
    }
}
