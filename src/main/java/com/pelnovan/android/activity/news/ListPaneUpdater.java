/*
 * Only the header callback does any work. While loading, it turns on the search fragment's refresh
 * spinner. Once loaded, it hands getArticles() to the fragment and stops the spinner.
 */
package com.pelnovan.android.activity.news;

/**
 * Controller that pushes the loaded article list into the list screen; that screen has no detail
 * panes, so article and comment updates are ignored.
 */
class ListPaneUpdater extends NewsDetailController {
    final NewsArticleActivity activity;

    ListPaneUpdater(NewsArticleActivity listActivity) {
        super(listActivity);
        this.activity = listActivity;
    }

    @Override
    public void setHeaderLoading(boolean loaded) {
        // The activity sets searchFragment to null in onDestroy, so late loader callbacks do
        // nothing.
        if (activity.searchFragment != null) {
            if (loaded) {
                activity.searchFragment.showArticles(getArticles());
                activity.searchFragment.setRefreshing(false);
            } else {
                activity.searchFragment.setRefreshing(true);
            }
        }
    }

    @Override
    public void setArticlePanel(boolean loaded) {
    }

    @Override
    public void setCommentsPanel(boolean loaded) {
    }
}
