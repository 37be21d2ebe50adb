/*
 * Tests the news screen: switching between the tips and missions lists through the action bar's
 * navigation, and searching the articles through a search dialog. Each test signs in a new fan and
 * opens NewsArticleActivity on a navigation item's mapped ordinal. The helper `search` then types
 * words into the dialog and submits them. After each action the tests wait for both the titles
 * that must show and the ones that must not.
 */
package com.pelnovan.android.activity.newsjobs;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity.NewsNavigationItems;
import com.pelnovan.walkingdead.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The tips and the missions lists, and searching the news, from the news screen. */
@Config(qualifiers = "w400dp-h1400dp")
public class NewsListScreenTest extends ScreenTest {

    /**
     * A new fan is created on every call, so each test starts from its own account.
     */
    private NewsArticleActivity openNews(NewsNavigationItems item) throws Exception {
        newFan("Reader");
        return open(NewsArticleActivity.class,
                NewsArticleActivity.createIntent(app, NewsNavigationItems.getMappedOrdinal(item)));
    }

    @Test
    public void readTheTipsThenTheMissions() throws Exception {
        NewsArticleActivity news = openNews(NewsNavigationItems.NEWSTIPS);
        waitFor("the tips", () -> texts(news).contains("Lock your best cards"));
        assertFalse(texts(news).contains("How contests work"));

        // The action bar's navigation takes the mapped ordinal, the same value the intent carries.
        news.getActionBar().setSelectedNavigationItem(NewsNavigationItems.getMappedOrdinal(NewsNavigationItems.MISSIONS));
        // The wait also requires the tips to be gone, so a list that only appends the missions
        // would fail.
        waitFor("the missions", () -> texts(news).contains("Your first mission")
                && !texts(news).contains("Lock your best cards"));
        assertFalse(texts(news).contains("Season One cards are here"));
    }

    /**
     * No idle or wait happens here, so callers must wait for the results themselves.
     */
    private static void search(NewsArticleActivity news, String words) throws Exception {
        click(news, R.id.action_button);
        DialogFragment dialog = (DialogFragment) news.getSupportFragmentManager().findFragmentByTag("SearchArticleDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.input)).setText(words);
        dialog.getDialog().findViewById(R.id.positive).performClick();
    }

    @Test
    public void searchTheNewsAndClearTheSearch() throws Exception {
        NewsArticleActivity news = openNews(NewsNavigationItems.ALLNEWS);
        waitFor("the articles", () -> texts(news).contains("How contests work")
                && texts(news).contains("Your first mission"));

        // Only the mission article matches "MAX mentor", so "How contests work" must drop out.
        search(news, "MAX mentor");
        waitFor("the hits", () -> texts(news).contains("Your first mission")
                && !texts(news).contains("How contests work"));
        clickText(news.getWindow().getDecorView(), "Clear search");
        // "Search transmissions" shows again once the search is cleared, along with the full list.
        waitFor("the whole list", () -> texts(news).contains("How contests work")
                && texts(news).contains("Search transmissions"));

        search(news, "no such words");
        // A search with no hits shows a toast and then brings the whole list back.
        waitFor("the message", () -> "No articles found".equals(toast()));
        waitFor("the whole list", () -> texts(news).contains("How contests work")
                && texts(news).contains("Your first mission"));
    }
}
