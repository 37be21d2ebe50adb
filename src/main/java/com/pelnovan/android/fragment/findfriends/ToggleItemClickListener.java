/*
 * Default row-click handler for the find-friends lists: a tap flips the tapped row's selection in
 * the fragment's adapter and redraws the list.
 */
package com.pelnovan.android.fragment.findfriends;

import android.view.View;
import android.widget.AdapterView;

class ToggleItemClickListener implements AdapterView.OnItemClickListener {
    final BaseFindFriendsFragment fragment;

    ToggleItemClickListener(BaseFindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.adapter.toggleItem(position);
    }
}
