/*
 * Search-by-name screen built on the shared find-friends base. Each non-blank query shows the
 * progress bar and schedules a DelayedSearch, whose results fill the list. A non-empty invitedIds
 * puts it in contest-invite mode: the action button is renamed, already-invited fans are marked in
 * the adapter, and the action returns names to the caller instead of sending a follow request.
 */
package com.pelnovan.android.fragment.findfriends;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.b.social.AddFriendsRequest;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class SearchFriendsFragment extends BaseFindFriendsFragment {
    /**
     * Comma-joined ids of fans already invited; empty means plain search mode. It must be set
     * through setInvitedIds before onViewCreated and the options menu are built, or those steps
     * miss it.
     */
    String invitedIds = "";

    public static final String SEARCH_TAG = SearchFriendsFragment.class.getSimpleName();

    public static SearchFriendsFragment newInstance() {
        return new SearchFriendsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base call builds the views and adapter first. This then shows the empty view and
        // hides the progress bar, since no search has run yet.
        super.onViewCreated(view, savedInstanceState);
        if (getEmptyView() != null) {
            getEmptyView().setVisibility(View.VISIBLE);
        }
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.GONE);
        }
        // set list of invited fans
        if (invitedIds.length() > 0) {
            ((InviteAdapter) adapter).setInvitedIds(invitedIds);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem addButton = menu.findItem(R.id.action_add);
        if (addButton != null) {
            if (invitedIds.length() > 0) {
                addButton.setTitle(getString(R.string.invite_friend_button));
            }
            addButton.getActionView().setOnClickListener(new InviteButtonListener(this));
        }
    }

    @Override
    public void resetSearch(boolean showKeyboard) {
        super.resetSearch(showKeyboard);
        // The base reset leaves the rows in place; this screen empties them as well.
        if (getAdapter() != null) {
            getAdapter().setItems(new ArrayList<InviteItem>());
        }
    }

    @Override
    public void onQueryChanged(CharSequence query) {
        // The query becomes the analytics transaction id that InviteButtonListener later completes
        // and flushes.
        AnalyticsTracker.setTransactionId(query.toString());
        if (getEmptyView() != null) {
            getEmptyView().setVisibility(View.GONE);
        }
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.VISIBLE);
        }
        // Drops any search queued for the earlier text, even when no new one is posted below.
        cancelSearch();
        if (!TextUtils.isEmpty(query)) {
            postDelayed(new DelayedSearch(this, query));
        }
    }

    @Override
    public int getHintRes() {
        return R.string.hint_find_pelnovan;
    }

    @Override
    public BasicHttpRequest createRequest(Context context, String friendNames) {
        return new AddFriendsRequest(context, friendNames);
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return new SearchItemClickListener(this);
    }

    public void setInvitedIds(final String invitedIds) {
        this.invitedIds = invitedIds;
    }
}
