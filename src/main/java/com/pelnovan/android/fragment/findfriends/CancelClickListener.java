/*
 * Clears the search when the cancel button is tapped, hiding the keyboard, then empties the list
 * so no rows from the old query remain.
 */
package com.pelnovan.android.fragment.findfriends;

import android.view.View;

import java.util.ArrayList;

class CancelClickListener implements View.OnClickListener {
    final BaseFindFriendsFragment fragment;

    CancelClickListener(BaseFindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetSearch(true);
        if (fragment.adapter != null) {
            fragment.adapter.setItems(new ArrayList<InviteItem>());
        }
    }
}
