/*
 * Picks news articles for one navigation section: all news, missions, or tips. It matches the
 * session user's language and falls back to English when that language has no matches. Any SQL
 * failure is rethrown unchecked rather than returned as null.
 */
package com.pelnovan.android.loader.news;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.activity.news.NewsArticleActivity.NewsNavigationItems;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.BroadcastLoader;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsArticleListLoader extends BroadcastLoader {

    /**
     * Can be changed through the setter between loads; the broadcast action does not depend on it.
     */
    private String navigationItemId;

    public NewsArticleListLoader(Context context, String navigationItemId) {
        super(context);
        this.navigationItemId = navigationItemId;
    }

    @Override
    protected String getBroadcastAction() {

        // TODO make the broadcast specific to a topic
        return "REPORT_NEWS_BROADCAST";
    }

    @Override
    public Object loadInBackground() {
        return queryNewsArticles();
    }

    public List<NewsArticle> queryNewsArticles() {
        Dao<NewsArticle, String> newsArticleDao = null;
        try {
            newsArticleDao = PelnovanDatabaseHelper.getInstance().getNewsArticleDao();
            // Starts empty, so an id matching no known section returns an empty list.
            List<NewsArticle> list = new ArrayList<NewsArticle>();
            String language = UserSession.getInstance().getLanguage();
            // navigationItemId must be non-null, since equals is called on it.
            if (navigationItemId.equals(NewsNavigationItems.ALLNEWS.getId())) {
                list =  newsArticleDao.query(newsArticleDao.queryBuilder()
                        .where()
                        .eq("language", language)
                        .prepare());

                // check for at least one article
                if (!language.equals("en") && list.size() == 0) {
                    // Runs only when the user's language is not English and nothing matched, e.g.
                    // "fr" with no French articles shows the English ones.
                    list = newsArticleDao.query(newsArticleDao.queryBuilder()
                            .where()
                            .eq("language", "en")
                            .prepare());
                }

            } else if (navigationItemId.equals(NewsNavigationItems.MISSIONS.getId())) {
                // Net effect: articles in the user's language whose mission is "yes" or whose
                // keywords contain "mission". The language test is repeated on both sides, so
                // either grouping of the chained and/or gives this result.
                list = newsArticleDao.query(newsArticleDao.queryBuilder().where()
                        .eq("language", language).and()
                        .eq("mission", "yes").or()
                        .like("keywords", "%mission%").and().eq("language", language).prepare());

                // check for at least one article
                if (!language.equals("en") && list.size() == 0) {
                    list = newsArticleDao.query(newsArticleDao.queryBuilder().where()
                            .eq("language", "en").and()
                            .eq("mission", "yes").or()
                            .like("keywords", "%mission%").and().eq("language", "en").prepare());
                }
            } else if (navigationItemId.equals(NewsNavigationItems.NEWSTIPS.getId())) {
                // Tips are the articles in the user's language whose tip column is "yes".
                list = newsArticleDao.query(newsArticleDao.queryBuilder().where()
                        .eq("language", language).and()
                        .eq("tip", "yes").prepare());

                // check for at least one article
                if (!language.equals("en") && list.size() == 0) {
                    list = newsArticleDao.query(newsArticleDao.queryBuilder().where()
                            .eq("language", "en").and()
                            .eq("tip", "yes").prepare());
                }
            }

            return list;

        } catch (SQLException e) {
            // Wrapping in RuntimeException lets the SQLException leave a method that declares no
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }


    /**
     * Affects which section the next load queries.
     */
    public void setNavigationItemId(String navigationItemId) {
        this.navigationItemId = navigationItemId;
    }
}
