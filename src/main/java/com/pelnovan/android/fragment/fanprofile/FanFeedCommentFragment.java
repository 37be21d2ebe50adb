/*
 * Shows a list of comments of one comment type, loaded through a loader and shown in a filterable
 * adapter. The factory methods put the type, a filter id and, for contests, a contest id into the
 * arguments. onAttach reads them back before anything else uses them. onActivityCreated then finds
 * the views and starts the loader, and onLoadFinished builds a fresh adapter, reapplies any search
 * text and updates the empty views. The action-bar search view filters the adapter as the text
 * changes, and the filter menu item opens FanFeedFilterDialog as a child fragment, which reports
 * the chosen filter back through setFilterType.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelnovan.android.adapter.FanFeedCommentAdapter;
import com.pelnovan.android.adapter.FanFeedCommentAdapter.FilterType;
import com.pelnovan.android.adapter.PublishingFilter;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Comment.CommentType;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.loader.CommentsLoader;
import com.pelnovan.android.loader.contests.ContestCommentsLoader;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

public class FanFeedCommentFragment extends SwipeRefreshFragment implements LoaderCallbacks<List<Comment>> {

    private ListView listView;

    /**
     * Null until the first load finishes and replaced by a new instance on every load;
     * package-private so the listeners in this package can reach it.
     */
    FanFeedCommentAdapter adapter;

    // id the comments are filtered by
    private String filterById = "";

    // filter type
    private FilterType filterType = FilterType.ALL_FANS;
    /**
     * Mirrors whether filterType is FRIENDS_ONLY, and is passed to the host activity whenever the
     * filter changes.
     */
    private boolean friendsOnly = false;

    // the comment type to display for this fragment
    String commentType = CommentType.FAN_FEED.getType();

    private Button actionButton;

    /**
     * The host activity, set in onAttach; attaching fails with ClassCastException if the activity
     * does not implement CommentListener.
     */
    CommentListener actionListener;
    private ProgressBar progressBar;
    private View noFriendsView;
    private View noCommentsView;
    /**
     * Stays empty unless the fragment was made by newContestInstance with the contest comment
     * type.
     */
    private String contestId = "";

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param commentType The comment type to filter for.
     * @param filterById The id to filter the comments by.
     * @return A new instance of fragment FanFeedCommentFragment.
     */
    public static FanFeedCommentFragment newInstance(String commentType, String filterById) {
        FanFeedCommentFragment fragment = new FanFeedCommentFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onAttach reads; no contest id is stored, so contestId
        // stays empty for fragments made here.
        bundle.putString("comment_type_arg", commentType);
        bundle.putString("filter_by_id_arg", filterById);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FanFeedCommentFragment newContestInstance(String commentType, String filterById, String contestId) {
        FanFeedCommentFragment fragment = new FanFeedCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("comment_type_arg", commentType);
        bundle.putString("filter_by_id_arg", filterById);
        // The contest id is kept only for the contest type, and commentType must not be null or
        // equals throws; for any other type the result matches newInstance.
        if (commentType.equals(CommentType.CONTEST.getType()))
        {
            bundle.putString("contest_id_arg", contestId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fan_feed_comment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        // Arguments are read here, before onCreateOptionsMenu and onCreateLoader compare
        // commentType. The defaults apply only to missing keys, so getArguments must be set, as
        // both factory methods do.
        commentType = arguments.getString("comment_type_arg", CommentType.FAN_FEED.getType());
        filterById = arguments.getString("filter_by_id_arg", "");
        contestId = arguments.getString("contest_id_arg", "");
        // Without this call onCreateOptionsMenu is never invoked, so the search and filter items
        // would not appear.
        setHasOptionsMenu(true);

        if (!(activity instanceof CommentListener)) {
            throw new ClassCastException(activity.toString() + "must implement CommentActionListener");
        }

        actionListener = (CommentListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fan_feed_comment, menu);

        // Trade and contest lists never show the filter item; SearchCollapseListener applies the
        // same rule when search collapses, so both places must change together.
        if (commentType.equals(CommentType.TRADE.getType()) ||  commentType.equals(CommentType.CONTEST.getType())) {
            menu.findItem(R.id.action_filter).setVisible(false);
        }

        // add action for collapsing and expanding the menu
        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        // Expanding search hides the filter item and collapsing it shows the item again.
        searchItem.setOnActionExpandListener(new SearchCollapseListener(this, filterItem));

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Keeps the text field open in the action view instead of showing only an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.filter_fanfeed_searchView_hint));

        // filter the comments as the query changes
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        styleSearchView(searchView);
    }

    /**
     * Restyles the SearchView's inner views, which are looked up by their platform resource names
     * at run time, so this depends on the platform SearchView layout containing those ids. The
     * magnifier icon is made transparent and its width set to zero so it takes no space.
     */
    private void styleSearchView(SearchView searchView) {
        int id = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchIcon = (ImageView) searchView.findViewById(id);
        searchIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        searchIcon.getLayoutParams().width = 0;

        id = getResources().getIdentifier("android:id/search_plate", null, null);
        searchView.findViewById(id).setBackgroundResource(R.drawable.bg_edit_text);

        id = getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) searchView.findViewById(id);
        searchText.setTextColor(Color.WHITE);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setHintTextColor(0x66FFFFFF);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
        case R.id.action_filter:
            // The child fragment manager makes this fragment the dialog's parent fragment;
            // FanFeedFilterDialog and FilterSelectionListener cast it back to
            // FanFeedCommentFragment to read and set the filter.
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Pressing back pops this transaction and so removes the dialog.
            ft.addToBackStack(null);

            DialogFragment newFragment = new FanFeedFilterDialog();
            newFragment.show(ft, "dialog");
            break;
        default:
            // Unhandled items return false so the activity or other fragments can handle them.
            consumed = false;
            break;
        }

        return consumed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            // Only the trade type gets its own title; contest and every other type use the fan
            // feed title.
            actionBar.setTitle(getString(commentType.equals(CommentType.TRADE.getType()) ? R.string.trade_comments_title
                    : R.string.fan_feed_title));
        }
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        noFriendsView = getView().findViewById(R.id.noCommentsFriends);
        noCommentsView = getView().findViewById(R.id.noComments);

        // initialize list view
        listView = (ListView) getView().findViewById(android.R.id.list);
        // The list stays hidden until onLoadFinished receives non-null data.
        listView.setVisibility(View.GONE);

        // pause image loading while flinging
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listView.setOnItemClickListener(new CommentItemClickListener(this));

        actionButton = (Button) getView().findViewById(R.id.action_button);
        actionButton.setText(R.string.action_add_comment);
        actionButton.setOnClickListener(new ButtonClickListener(this));

        // initLoader reuses an existing loader with this id, such as one kept across a
        // configuration change, and otherwise calls onCreateLoader; the id must not clash with
        // other loaders in this fragment's LoaderManager.
        getLoaderManager().initLoader(7, null, this);
    }

    @Override
    protected int getSwipeableChildId() {
        return android.R.id.list;
    }

    /**
     * Alter the comment list based on the filter type
     */
    public void setFilterType(FilterType newFilterType) {
        // Records the new filter and tells the host activity whether only friends are wanted:
        // contest lists pass that flag and the contest id to onResult, and other types call
        // setLoading. The list itself is not reloaded or refiltered here.
        if (this.filterType != null) {
            this.filterType = newFilterType;
            friendsOnly = this.filterType == FilterType.FRIENDS_ONLY;

            if (commentType.equals(CommentType.CONTEST.getType()))
            {
                this.actionListener.onResult(friendsOnly, contestId);
            }
            else
            {
                this.actionListener.setLoading(friendsOnly);
            }
        }
    }

    public void removeComment(Comment comment) {
        if (adapter != null) {
            // Before the first load there is no adapter, so the call does nothing.
            adapter.removeComment(comment);
        }
    }

    public FilterType getFilterType() {
        return filterType;
    }

    @Override
    public Loader<List<Comment>> onCreateLoader(int id, Bundle args) {
        // Contest lists load by contest id and ignore filterById; all other types load by
        // filterById.
        if (commentType.equals(CommentType.CONTEST.getType())) {
            return new ContestCommentsLoader(getActivity(), commentType, contestId);
        }
        else
        {
            return new CommentsLoader(getActivity(), commentType, filterById);
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Comment>> loader, List<Comment> data) {
        // Null data leaves the current adapter and views as they are.
        if (data != null) {
            // The search text of the adapter being replaced is kept so that the new adapter can
            // show the same filtered rows.
            CharSequence constraint = null;
            if (adapter != null) {
                constraint = adapter.getConstraint();
            }
            // The loaded list is copied, so the adapter works on its own list and not the
            // loader's.
            adapter = new FanFeedCommentAdapter(getActivity(), new ArrayList<Comment>(data), actionListener, commentType);

            // do any previous filters
            if (!TextUtils.isEmpty(constraint)) {
                // For example, if the user had typed a name before a reload, the new adapter is
                // filtered by that same text before it is attached to the list.
                PublishingFilter filter = (PublishingFilter) adapter.getFilter();
                filter.applyFilter(constraint);
            }
            // Set the new data in the adapter.
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            // Stop the progress spinner and show the list
            updateEmptyState(data);
        }
    }

    /**
     * Hides the progress bar and picks the empty view from the loaded list, not from the filtered
     * rows. An empty list under FRIENDS_ONLY shows the no-friends view, an empty list under any
     * other filter shows the no-comments view, and a non-empty list hides both. A RefreshRunnable
     * is then posted to run 300 ms later.
     */
    private void updateEmptyState(List<Comment> data) {
        progressBar.setVisibility(View.GONE);
        if (data.isEmpty()) {
            if (filterType == FilterType.FRIENDS_ONLY) {
                noFriendsView.setVisibility(View.VISIBLE);
                noCommentsView.setVisibility(View.GONE);
            } else {
                noCommentsView.setVisibility(View.VISIBLE);
                noFriendsView.setVisibility(View.GONE);
            }
        } else {
            noCommentsView.setVisibility(View.GONE);
            noFriendsView.setVisibility(View.GONE);
        }

        // The Handler is bound to the calling thread's looper, which is the main thread that
        // delivers loader results.
        new Handler().postDelayed(new RefreshRunnable(this), 300L);
    }

    @Override
    public void onLoaderReset(Loader<List<Comment>> loader) {
        // The adapter is kept and only resetVisible is called on it; before the first load nothing
        // happens.
        if (adapter != null) {
            adapter.resetVisible();
        }
    }


}
