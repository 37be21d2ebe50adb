/*
 * Tests the news list's ordering and search filter directly on NewsAdapter, outside any screen.
 * Each article is built as JSON and parsed with the app's own parser, so the adapter gets the same
 * objects a download would produce. Each test sets the articles, applies the filter, and reads
 * back the ids in the order the adapter shows them.
 */
package com.pelnovan.android.activity.newsjobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.adapter.d.NewsAdapter;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.util.json.JsonDataParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order of the news list (sticky first, then newest) and the news search filter. */
public class NewsRulesTest extends ScreenTest {

    /**
     * Each article has exactly one keyword and one category, which keeps the search cases apart.
     * "sticky" is passed as the string "yes" or "no".
     */
    private static NewsArticle article(String id, String sticky, long ts, String title, String writer,
            String keyword, String category) throws Exception {
        return JsonDataParser.parseNewsArticle(new JSONObject().put("id", id).put("sticky", sticky).put("ts", ts)
                .put("title", title).put("writer_name", writer).put("keywords", new JSONArray().put(keyword))
                .put("categories", new JSONArray().put(category)));
    }

    /**
     * Returns the ids in the order the adapter shows them, after sorting and filtering.
     */
    private static List<String> shown(NewsAdapter adapter) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getArticle(i).getId());
        }
        return ids;
    }

    private NewsAdapter adapter(NewsArticle... articles) {
        // A plain Activity is built only to give the adapter a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter starts empty, and setArticles then supplies the list, as a load would.
        NewsAdapter adapter = new NewsAdapter(activity, new ArrayList<NewsArticle>(), true);
        adapter.setArticles(new ArrayList<NewsArticle>(Arrays.asList(articles)));
        return adapter;
    }

    @Test
    public void stickyArticlesComeFirstThenTheNewest() throws Exception {
        NewsAdapter adapter = adapter(article("plainOld", "no", 1000, "a", "w", "k", "c"),
                article("stickyOld", "yes", 2000, "b", "w", "k", "c"),
                article("plainNew", "no", 9000, "c", "w", "k", "c"),
                article("stickyNew", "yes", 5000, "d", "w", "k", "c"));
        // Sticky articles come first, newest first (5000 before 2000), then the rest by time (9000
        // before 1000). plainNew is newer than every sticky article and is still third.
        assertEquals(Arrays.asList("stickyNew", "stickyOld", "plainNew", "plainOld"), shown(adapter));
    }

    @Test
    public void theSearchMatchesWriterKeywordsCategoriesAndTitleAndOutlivesAReload() throws Exception {
        NewsArticle byWriter = article("byWriter", "no", 4000, "Pack day", "Rick Writer", "packs", "news");
        NewsArticle byKeyword = article("byKeyword", "no", 3000, "Deck day", "Jo", "rick-roll", "news");
        NewsArticle byCategory = article("byCategory", "no", 2000, "Gold day", "Jo", "gold", "Ricky's corner");
        NewsArticle byTitle = article("byTitle", "no", 1000, "Trick shots", "Jo", "shots", "news");
        NewsArticle none = article("none", "no", 500, "Silver day", "Jo", "silver", "news");
        NewsAdapter adapter = adapter(byWriter, byKeyword, byCategory, byTitle, none);

        // Matching ignores case and looks for substrings: "RiCk" matches "Rick Writer",
        // "rick-roll", "Ricky's corner" and "Trick shots", but nothing in the "none" article.
        adapter.getFilter().filter("RiCk");
        assertEquals(Arrays.asList("byWriter", "byKeyword", "byCategory", "byTitle"), shown(adapter));

        // a reload of the list while searching keeps the search
        adapter.setArticles(new ArrayList<NewsArticle>(Arrays.asList(none, byTitle)));
        // The new list is filtered with the search still in effect, so "none" stays out.
        assertEquals(Arrays.asList("byTitle"), shown(adapter));

        adapter.getFilter().filter("   ");
        // A query of only spaces counts as no search, so both articles show, newest first (1000
        // before 500).
        assertEquals(Arrays.asList("byTitle", "none"), shown(adapter));
    }
}
