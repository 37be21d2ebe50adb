/*
 * Holds the state behind the news list and the article detail: the selected list key and article
 * id, and the loaded articles and comments. initLoaders must run first, because it creates the
 * callbacks for loader ids 1 (list), 2 (article) and 3 (comments); later, setListKey and
 * setArticleId restart only the loaders whose callbacks exist. Loader results flow back through
 * the callback classes into these fields. The abstract panel and header methods let a subclass
 * show each loading (false) or loaded (true) state, and user actions update the local lists at
 * once while queuing commands on BackgroundExecutor.
 */
package com.pelnovan.android.activity.news;

import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BlacklistFilter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 *  Handles callbacks for news article & comments loaders.
 */
public abstract class NewsDetailController {

    /**
     * Selects which article list the list loader reads.
     */
    String listKey;

    /**
     * Compared with article ids ignoring case; null or empty means no article is selected.
     */
    String articleId;

    // sticky articles first, then newest first
    List<NewsArticle> articles;

    LoaderCallbacks<NewsArticle> articleCallbacks;
    LoaderCallbacks<List<Comment>> commentCallbacks;
    private LoaderCallbacks<List<NewsArticle>> articleListCallbacks;

    BaseActivity activity;
    List<Comment> comments;

    public NewsDetailController(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.articleId = null;
    }

    public void setArticleId(String newArticleId) {
        // Loaders restart when the new id is empty or differs ignoring case. So "abc" after "ABC"
        // does nothing, while an empty id always restarts them.
        if ((android.text.TextUtils.isEmpty(newArticleId)) || (!newArticleId.equalsIgnoreCase(this.articleId))) {
            this.articleId = newArticleId;
            if (articleCallbacks != null) {
                startLoader(2, articleCallbacks);
            }
            if (commentCallbacks != null) {
                startLoader(3, commentCallbacks);
                // request fresh comments for the new article
                BackgroundExecutor.execute(new ArticleCommentsRunnable(this));
            }
        }
    }

    public void setListKey(String key) {
        this.listKey = key;
        // A newly chosen list starts with no article selected.
        this.articleId = null;
        if (articleListCallbacks != null) {
            startLoader(1, articleListCallbacks);
        }
    }

    /**
     * Loaders started here capture the current listKey and articleId, so those values should be
     * set beforehand or refreshed later through the setters.
     */
    public void initLoaders(boolean loadList, boolean loadDetail) {
        if (loadList) {
            articleListCallbacks = new ArticleListLoaderCallbacks(this);
            startLoader(1, articleListCallbacks);
        }
        if (loadDetail) {
            articleCallbacks = new ArticleLoaderCallbacks(this);
            commentCallbacks = new CommentLoaderCallbacks(this);
            startLoader(2, articleCallbacks);
            startLoader(3, commentCallbacks);
        }
    }

    // starts the loader, or restarts it if it already exists
    public void startLoader(int id, LoaderCallbacks<?> callbacks) {
        // For an existing loader, restartLoader is needed so that a new loader is built from the
        // current ids; initLoader would reuse the old loader and its data.
        Loader loader = (Loader) this.activity.getSupportLoaderManager().getLoader(id);
        if (loader == null) {
            this.activity.getSupportLoaderManager().initLoader(id, null, callbacks);
        }else {
            this.activity.getSupportLoaderManager().restartLoader(id, null, callbacks);
        }
    }

    public abstract void setHeaderLoading(boolean loaded);

    public abstract void setArticlePanel(boolean loaded);

    public abstract void setCommentsPanel(boolean loaded);

    public List<NewsArticle> getArticles() {
        return this.articles;
    }

    public List<Comment> getComments() {
        return this.comments;
    }

    public NewsArticle getCurrentArticle() {
        // Returns null when no articles are loaded, no article is selected, or the selected id is
        // not in the list.
        if ((this.articles == null) || (this.articles.size() == 0) || (TextUtils.isEmpty(this.articleId))) {
            return null;
        }
        for (NewsArticle article : this.articles) {
            if (article.getId().equalsIgnoreCase(this.articleId)) {
                return article;
            }
        }
        return null;
    }

    final void sortArticles() {
        Collections.sort(this.articles, new StickyTimestampComparator(this));
    }

    public void reloadAll() {
        // All three areas show their loading state before the list, the tips and, when an article
        // is selected, its detail and comments are requested.
        setHeaderLoading(false);
        setArticlePanel(false);
        setCommentsPanel(false);
        BackgroundExecutor.execute(new RefreshAllRunnable(this));
    }

    public void reloadArticleDetail() {
        setArticlePanel(false);
        setCommentsPanel(false);
        BackgroundExecutor.execute(new RefreshDetailRunnable(this));
    }

    public void likeArticle(final String likedArticleId) {
        if (this.articles != null) {
            for (int i = 0; i < this.articles.size(); i++) {
                if (this.articles.get(i).getId().equalsIgnoreCase(likedArticleId)) {
                    NewsArticle article = this.articles.get(i);
                    // The like is applied locally at once. A count of 4 becomes 5, and a repeated
                    // call leaves it at 5, but the command is queued either way.
                    if (!article.isLiked()) {
                        article.setLikeCount(1 + article.getLikeCount());
                        article.setLiked(true);
                    }
                    break;
                }
            }
        }
        BackgroundExecutor.execute(new LikeArticleRunnable(this, likedArticleId));
    }

    public void refresh() {
        reloadArticleDetail();
    }

    public void postComment(String text) {
        // The text is censored before it is queued, so the runnable only ever sends the censored
        // message.
        final String message = BlacklistFilter.censorBlacklistedWords(text);
        BackgroundExecutor.execute(new SendCommentRunnable(this, message));
    }

    public void reportComment(String commentId) {
        // Expects the comments to be loaded already, since the list is read without a null check.
        // Each matching comment is flagged and then removed from the list.
        for (int i = 0; i < this.comments.size(); i++) {
            if ((this.comments.get(i)).getId().equalsIgnoreCase(commentId)) {
                comments.get(i).setFlaggedInappropriate(true);
                comments.remove(i);
            }
        }
        BackgroundExecutor.execute(new ReportCommentRunnable(this, commentId));
    }

    public void likeComment(final String commentId) {
        if (this.comments != null) {
            for (int i = 0; i < this.comments.size(); i++) {
                if (comments.get(i).getId().equalsIgnoreCase(commentId)) {
                    Comment comment = comments.get(i);
                    if (!comment.isLiked()) {
                        comment.setLikeCount(1 + comment.getLikeCount());
                        comment.setLiked(true);
                    }
                    break;
                }
            }
        }
        BackgroundExecutor.execute(new LikeCommentRunnable(this, commentId));
    }

    public void markArticleViewed(final String articleId) {
        // The loop has no break, so every entry with that id is marked viewed.
        if (this.articles != null) {
            for (int i = 0; i < this.articles.size(); i++) {
                if ((this.articles.get(i)).getId().equalsIgnoreCase(articleId)) {
                    this.articles.get(i).setViewed(true);
                }
            }
        }
        BackgroundExecutor.execute(new ArticleViewedRunnable(this, articleId));
    }
}
