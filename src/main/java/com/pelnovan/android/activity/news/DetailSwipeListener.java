/*
 * Connects SwipeTouchListener's gestures to the detail activity's panes: a left swipe calls
 * onLoadMore, a right swipe calls showArticlePane. Both handlers return false.
 */
package com.pelnovan.android.activity.news;

import com.pelnovan.android.util.SwipeTouchListener;

/**
 * Swiping left on an article shows its comments, swiping right goes back to the article.
 */
class DetailSwipeListener extends SwipeTouchListener {
    final NewsArticleDetailActivity activity;

    DetailSwipeListener(NewsArticleDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public boolean onSwipeLeft() {
        activity.onLoadMore();
        return false;
    }

    @Override
    public boolean onSwipeRight() {
        activity.showArticlePane();
        return false;
    }
}
