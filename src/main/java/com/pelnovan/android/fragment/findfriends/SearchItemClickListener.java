package com.pelnovan.android.fragment.findfriends;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

/**
 * Rows already in invitedIds cannot be toggled. The check compares whole ids of the comma-joined
 * string.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFriendsFragment fragment;

    SearchItemClickListener(SearchFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!Arrays.asList(fragment.invitedIds.split(",")).contains(fragment.adapter.getItem(position).getPlayerId())) {
            fragment.adapter.toggleItem(position);
        }
    }
}
