package com.pelnovan.android.fragment.findfriends;

import android.view.View;
import android.widget.AdapterView;

/**
 * Rows already in invitedIds cannot be toggled. The check is a substring match on the joined id
 * string.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFriendsFragment fragment;

    SearchItemClickListener(SearchFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!fragment.invitedIds.contains(fragment.adapter.getItem(position).getPlayerId())) {
            fragment.adapter.toggleItem(position);
        }
    }
}
