/*
 * Hosts the news search fragment and drives a ListPaneUpdater, keyed by the list chosen in the
 * action bar spinner. The chosen list's position arrives as an intent extra and becomes a
 * NewsNavigationItems value. That value's id becomes the controller's list key, and the spinner is
 * preselected to match. Pull-to-refresh and taps in the fragment reload through the controller.
 * Opening an article hands its id both to the controller and to a new detail activity.
 */
package com.pelnovan.android.activity.news;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.article.SearchArticleFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.listener.NewsScreen;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * The news list: all news, missions or tips, picked in the action bar spinner. A tapped article
 * opens in NewsArticleDetailActivity.
 */
public class NewsArticleActivity extends BaseNavigationDrawerActivity implements NewsScreen,
        NewsScreen.ArticleListener, FragmentClickListener, ActionBar.OnNavigationListener {

    /**
     * Holds a spinner position, as made by getMappedOrdinal.
     */
    private static final String NAVIGATION_EXTRA = "news_navigation_extra";

    /**
     * The news lists; the declaration order is the spinner order.
     */
    public enum NewsNavigationItems {
        ALLNEWS("all_news", R.string.all_news_title),
        MISSIONS("missions", R.string.missions_title),
        NEWSTIPS("news_tips", R.string.news_tips_title);

        private final String id;
        private final int titleRes;

        NewsNavigationItems(String id, int titleRes) {
            this.id = id;
            this.titleRes = titleRes;
        }

        /**
         * Key of the article list, as the list loader reads it.
         */
        public String getId() {
            return id;
        }

        public int getTitleRes() {
            return titleRes;
        }

        /**
         * The spinner position of the item, as passed to createIntent.
         */
        public static int getMappedOrdinal(NewsNavigationItems item) {
            // Positions are plain ordinals, so reordering the constants changes what a stored
            // position means.
            return item.ordinal();
        }

        /**
         * The item at a spinner position; an unknown position gives all news.
         */
        static NewsNavigationItems fromMappedOrdinal(int position) {
            NewsNavigationItems[] items = values();
            // Out-of-range input falls back; for example, position 3 or -1 gives ALLNEWS.
            return (position >= 0 && position < items.length) ? items[position] : ALLNEWS;
        }
    }

    /**
     * Package-private, so ListPaneUpdater can push articles into it.
     */
    SearchArticleFragment searchFragment;

    NewsDetailController controller;

    private NewsNavigationItems navigationItem;

    public static Intent createIntent(Context context, int navigationPosition) {
        Intent intent = new Intent(context, NewsArticleActivity.class);
        intent.putExtra(NAVIGATION_EXTRA, navigationPosition);
        return intent;
    }

    public static void start(Activity activity, int navigationPosition) {
        activity.startActivity(createIntent(activity, navigationPosition));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate. A missing extra reads as 0, which is ALLNEWS.
        navigationItem = NewsNavigationItems.fromMappedOrdinal(getIntent().getIntExtra(NAVIGATION_EXTRA, 0));
        super.onCreate(savedInstanceState);

        controller = new ListPaneUpdater(this);
        // The list key is set before initLoaders and reloadAll, so the first load asks for the
        // chosen list.
        controller.setListKey(navigationItem.getId());
        controller.initLoaders(true, false);

        setupActionBar(getActionBar());
        controller.reloadAll();
    }

    private void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            ArrayList<String> titles = new ArrayList<String>();
            // Titles follow values() order, so a spinner position equals the ordinal that
            // fromMappedOrdinal expects.
            for (NewsNavigationItems item : NewsNavigationItems.values()) {
                titles.add(getString(item.getTitleRes()));
            }
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            actionBar.setListNavigationCallbacks(new ArrayAdapter<String>(actionBar.getThemedContext(),
                    android.R.layout.simple_list_item_1, titles), this);
            // Preselects the intent's list, so the spinner and navigationItem agree from the
            // start.
            actionBar.setSelectedNavigationItem(NewsNavigationItems.getMappedOrdinal(navigationItem));
        }
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        searchFragment = SearchArticleFragment.newInstance();
        return searchFragment;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.news_page_title);
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        NewsNavigationItems item = NewsNavigationItems.fromMappedOrdinal(position);
        // The spinner reports the preselected item too; only a change reloads the list.
        if (item != navigationItem) {
            navigationItem = item;
            controller.setListKey(item.getId());
        }
        return true;
    }

    @Override
    public void onViewClicked(SwipeRefreshFragment fragment, View view) {
        // Any click reported by a fragment just refreshes that fragment.
        fragment.refreshData();
    }

    @Override
    public void onRefresh() {
        controller.reloadAll();
    }

    /**
     * The list screen shows no comments, so there is nothing more to load.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public NewsDetailController getNewsAdapter() {
        return controller;
    }

    @Override
    public ArticleListener getListener() {
        return this;
    }

    @Override
    public void closeSearch() {
        if (searchFragment != null) {
            searchFragment.clearSearch();
        }
    }

    @Override
    public void openArticle(String articleId) {
        // The id also goes to the new activity through its intent, so the detail screen does not
        // rely on this controller.
        controller.setArticleId(articleId);
        startActivity(NewsArticleDetailActivity.createIntent(this, articleId));
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so ListPaneUpdater stops touching the fragment.
        searchFragment = null;
        AnalyticsTracker.flushNewsTracker();
    }
}
