/*
 * Shows one article and its comment thread in two containers. Switching panes toggles their
 * visibility, and commentsShown records which pane is up. Both fragments are created together and
 * live side by side. Every touch on the screen passes through DetailSwipeListener first, so swipes
 * can switch panes anywhere. The controller starts on the intent's article and loads its detail. A
 * comment broadcast, caught only while the screen is resumed, triggers a reload.
 */
package com.pelnovan.android.activity.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.BaseActivityPage;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.article.CommentsFragment;
import com.pelnovan.android.fragment.article.NewsArticleFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.listener.NewsScreen;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * One news article with its comments. The comments pane is reached by tapping the comment count
 * or swiping left, and left again with back or a swipe right.
 */
public class NewsArticleDetailActivity extends BaseActivity implements NewsScreen, NewsScreen.ArticleListener,
        FragmentClickListener {

    private static final String ARTICLE_ID_EXTRA = "article_id_extra";

    NewsArticleFragment articleFragment;

    CommentsFragment commentsFragment;

    NewsDetailController controller;

    private BroadcastReceiver refreshReceiver;

    private DetailSwipeListener swipeListener;

    /**
     * True while the comments pane is visible; onLoadMore, showArticlePane and onBackPressed test
     * it before toggling.
     */
    private boolean commentsShown = false;

    public static Intent createIntent(Context context, String articleId) {
        Intent intent = new Intent(context, NewsArticleDetailActivity.class);
        intent.putExtra(ARTICLE_ID_EXTRA, articleId);
        // An article's link may open a card detail (UrlSchemeHandler), served by BaseActivity.
        intent.putExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The comments pane starts hidden, matching commentsShown being false.
        findViewById(R.id.news_comments_container).setVisibility(View.GONE);
        swipeListener = new DetailSwipeListener(this);
        refreshReceiver = new RefreshReceiver(this);

        controller = new DetailPaneUpdater(this, this);
        // The article id is set before the loaders start, so the first reloadArticleDetail fetches
        // this article.
        controller.setArticleId(getIntent().getStringExtra(ARTICLE_ID_EXTRA));
        controller.initLoaders(false, true);
        controller.reloadArticleDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_article_detail;
    }

    @Override
    protected boolean isMultiFragment() {
        return true;
    }

    @Override
    protected ArrayList<BaseActivityPage> getFragmentsForActivity2() {
        // Both fragments are created at once, each in its own container; pane switches only hide
        // or show containers and never replace a fragment.
        articleFragment = NewsArticleFragment.newInstance();
        commentsFragment = CommentsFragment.newInstance();
        ArrayList<BaseActivityPage> fragments = new ArrayList<BaseActivityPage>();
        fragments.add(new BaseActivityPage(this, R.id.news_article_container, articleFragment, "NewsArticle"));
        fragments.add(new BaseActivityPage(this, R.id.news_comments_container, commentsFragment, "NewsComments"));
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent when a posted comment has reached the server, so the thread is fetched again.
        BroadcastHelper.registerReceiver(this, refreshReceiver, "CONTEST_COMMENT_BROADCAST");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so a broadcast sent while the screen is paused
        // is not received.
        BroadcastHelper.unregisterReceivers(this, refreshReceiver);
    }

    /**
     * Keeps the action bar title on the shown article.
     */
    void onPanelUpdate() {
        NewsArticle article = controller == null ? null : controller.getCurrentArticle();
        // Skips the title when there is no controller, article or action bar, or the title is
        // empty, so an earlier title stays.
        if (article != null && getActionBar() != null && !TextUtils.isEmpty(article.getTitle())) {
            getActionBar().setTitle(article.getTitle());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeListener != null) {
            // Every touch is offered to the swipe detector with a null view, and its result is
            // ignored. The event is still dispatched normally, so child views keep scrolling.
            swipeListener.onTouch(null, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Shows the comments pane, unless the article hides its comments.
     */
    @Override
    public void onLoadMore() {
        NewsArticle article = controller.getCurrentArticle();
        // For example, an article with hideComment() true never shows comments; a second call
        // while comments are up does nothing.
        if (!commentsShown && article != null && !article.hideComment()) {
            commentsShown = true;
            findViewById(R.id.news_article_container).setVisibility(View.GONE);
            findViewById(R.id.news_comments_container).setVisibility(View.VISIBLE);
        }
    }

    void showArticlePane() {
        if (commentsShown) {
            commentsShown = false;
            findViewById(R.id.news_comments_container).setVisibility(View.GONE);
            findViewById(R.id.news_article_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While comments are up, back returns to the article instead of closing the screen.
        if (commentsShown) {
            showArticlePane();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onViewClicked(SwipeRefreshFragment fragment, View view) {
        fragment.refreshData();
    }

    @Override
    public void onRefresh() {
        controller.reloadArticleDetail();
    }

    @Override
    public NewsDetailController getNewsAdapter() {
        return controller;
    }

    @Override
    public ArticleListener getListener() {
        return this;
    }

    /**
     * This screen has no search to close.
     */
    @Override
    public void closeSearch() {
    }

    @Override
    public void openArticle(String articleId) {
        // A linked article always opens on the article pane, even if it was reached from the
        // comments.
        showArticlePane();
        controller.setArticleId(articleId);
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors the list screen's opening animation, so leaving slides back the way it came.
        overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
    }
}
