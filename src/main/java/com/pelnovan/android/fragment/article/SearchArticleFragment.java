/*
 * Shows news search results in a refreshable list and lets the user search or clear a search.
 * Results come from the host through showArticles into a NewsAdapter owned by this fragment, whose
 * filter holds the active query text. The action button opens the search dialog, and clearSearch
 * resets the filter and the button label. Selecting a result, running a search and clearing are
 * handled by separate listener classes that reach this fragment's package-visible fields.
 */
package com.pelnovan.android.fragment.article;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelnovan.android.adapter.d.NewsAdapter;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.fragment.SearchDialog;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.listener.NewsScreen;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for article search results.
 */
public class SearchArticleFragment extends SwipeRefreshFragment {

    private ListView listView;
    Button actionButton;
    /**
     * Created in onActivityCreated, so showArticles and showSearchDialog return early until it
     * exists.
     */
    NewsAdapter adapter;
    NewsScreen host;

    public static SearchArticleFragment newInstance() {
        SearchArticleFragment fragment = new SearchArticleFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof NewsScreen) {
            host = (NewsScreen) activity;
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        setupList(root);
        setupButton(root);
        setToolTipsVisible(true);
    }

    private void setupList(View root) {
        listView = (ListView) root.findViewById(R.id.listView);
        adapter = new NewsAdapter(getActivity(), new ArrayList<NewsArticle>(), isTablet());
        adapter.setListener (new SearchResultCallback (this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    private void setupButton(View root) {
        actionButton = (Button) root.findViewById(R.id.action_button);
        actionButton.setText(R.string.action_search_transmissions);
        actionButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    public void refreshData() {
    	if ((host == null)||(host.getNewsAdapter() == null)){
    		setToolTipsVisible(false);
    	} else {
    		// Unlike the article fragments, a refresh here reloads everything through reloadAll
    		// rather than refresh.
    		host.getNewsAdapter().reloadAll();
    	}
    }

    /**
     * If the list has entries and the host has no open article, the first entry is opened.
     * Example: a search returning three hits with nothing open sets the article id to the first
     * hit's id; if an article is already open it stays.
     */
    public void showArticles(List<NewsArticle> newsArticles) {
        if ((host == null)||(host.getNewsAdapter() == null)){
        	return;
        }
        if (adapter == null) {
        	return;
        }
        adapter.setArticles(newsArticles);
        if ((adapter.getCount()!=0)&&host.getNewsAdapter().getCurrentArticle() == null){
        	host.getNewsAdapter().setArticleId(adapter.getArticle(0).getId());
        }
        
    }

    /**
     * Whether the list stays on screen beside the article (two-pane layout), so a search keeps
     * showing its hits while the first one is opened.
     */
    public boolean isSearchMode() {
        return isTablet();
    }

    /**
     * Drops an applied search filter and restores the search button.
     */
    public void clearSearch() {
        // The filter's string form is taken as the current query, so an empty query means there is
        // nothing to clear and the tracker is not flushed.
        if (adapter != null && !TextUtils.isEmpty(adapter.getFilter().toString())) {
            AnalyticsTracker.flushAndClearTransaction();
            adapter.getFilter().filter("");
            actionButton.setText(R.string.action_search_transmissions);
        }
    }

    final void showSearchDialog() {
        if ((host == null)||(adapter == null)) {
            return;
        }
        // The dialog is prefilled with the current query so the user can edit the last search.
        SearchDialog dialog = SearchDialog.newInstance(null, adapter.getFilter()
                .toString());
        dialog.setCallback(new SearchDialogListener(this));
        dialog.show(getFragmentManager(), "SearchArticleDialog");
    }

    /**
     * @return resource ID of the swipeable child View in the layout.
     */
    @Override
    protected int getSwipeableChildId() {
        return R.id.listView;
    }

    @Override
    public void onDestroy() {
    	// Flushed before super.onDestroy so a pending search transaction is closed even if the
    	// fragment is not coming back.
    	AnalyticsTracker.flushAndClearTransaction();
    	super.onDestroy();

    }
}
