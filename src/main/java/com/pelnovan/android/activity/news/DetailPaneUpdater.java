/*
 * NewsDetailController for the article detail screen. It turns loader state changes into updates
 * of the activity's article and comments fragments, and it notifies the activity through
 * onPanelUpdate first on every change. Either fragment may be null, and then only the activity is
 * notified.
 */
package com.pelnovan.android.activity.news;

import android.util.Log;
import android.widget.Toast;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import java.sql.SQLException;

class DetailPaneUpdater extends NewsDetailController {
    final NewsArticleDetailActivity activity;

    DetailPaneUpdater(NewsArticleDetailActivity detailActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = detailActivity;
    }

    @Override
    public void setArticlePanel(boolean loaded) {
        // onPanelUpdate runs even when there is no article fragment to update.
        activity.onPanelUpdate();
        if (activity.articleFragment != null) {
            if (loaded) {
                NewsArticle articleWithComment = activity.controller.getCurrentArticle();
                // The swipe hint toast shows only for an article whose comments are not hidden,
                // and only while NewsArticle reports that no such article has been viewed yet. A
                // database error is logged and the hint is skipped.
                if ((articleWithComment != null) && (!articleWithComment.hideComment())) {
                    try {
                        if (!NewsArticle.isAnyArticleWithCommentViewed()) {
                            ToastHelper.showToast(activity.getString(R.string.news_article_swipe), Toast.LENGTH_SHORT);
                        }
                    } catch (SQLException e) {
                        Log.e(NewsArticleDetailActivity.class.getName(), "Error: ", e);
                    }
                }
                // If the current article id is not in the list, null is passed to the fragment
                // unchanged.
                activity.articleFragment.showArticle(articleWithComment);
                activity.articleFragment.setRefreshing(false);
            }else {
                activity.articleFragment.setRefreshing(true);
            }
        }
    }

    @Override
    public void setCommentsPanel(boolean loaded) {
        activity.onPanelUpdate();
        if (this.activity.commentsFragment != null) {
            if (loaded) {
                this.activity.commentsFragment.showComments(this.activity.controller.getComments());
                this.activity.commentsFragment.setRefreshing(false);
            }else {
                activity.commentsFragment.setRefreshing(true);
            }
        }
    }

    /**
     * This screen has no header, so state changes from the list loader are ignored.
     */
    @Override
    public void setHeaderLoading(boolean loaded) {
    }
}
