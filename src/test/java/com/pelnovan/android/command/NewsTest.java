/*
 * Loads the news list and article n2 for a fresh fan, then likes the article. It checks the local
 * NewsArticle row against the server's article details.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.command.news.ArticleDetailCommand;
import com.pelnovan.android.command.news.ArticleLikedCommand;
import com.pelnovan.android.command.news.NewsListCommand;
import com.pelnovan.android.database.NewsArticle;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The news list, an article, and liking it. */
public class NewsTest extends AgainstStandIn {

    @Test
    public void listArticleAndLike() throws Exception {
        String name = newFan("Reader");
        List<Intent> detail = listen("REPORT_NEWS_DETAIL_BROADCAST");
        // List and detail run in that order in one call; only the detail is expected to broadcast.
        run(new NewsListCommand(), new ArticleDetailCommand("n2"));
        NewsArticle article = db.getNewsArticleDao().queryForId("n2");
        assertEquals("How contests work", article.getTitle());
        assertTrue(article.getText().contains("build a deck"));
        assertFalse(article.isLiked());
        assertEquals(1, detail.size());

        // The like count is read before liking, so the checks are relative: one like adds exactly
        // one.
        int likes = article.getLikeCount();
        run(new ArticleLikedCommand("n2"));
        article = db.getNewsArticleDao().queryForId("n2");
        assertTrue(article.isLiked());
        // The local row is read again after the like, since the earlier object does not change.
        assertEquals(likes + 1, article.getLikeCount());
        JSONObject held = server(name, "/article/details?article_id=n2").getJSONObject("article");
        // The server reports the like as l = yes and the count as lc.
        assertEquals("yes", held.getString("l"));
        assertEquals(likes + 1, held.getInt("lc"));
    }
}
