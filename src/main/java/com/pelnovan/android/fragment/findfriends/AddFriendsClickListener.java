/*
 * Handles the add action on a find-friends screen. It collects the names selected in the
 * fragment's adapter and passes them on in one call, or shows a toast asking the user to pick
 * someone first.
 */
package com.pelnovan.android.fragment.findfriends;

import android.view.View;
import android.widget.Toast;

import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

class AddFriendsClickListener implements View.OnClickListener {
    final BaseFindFriendsFragment fragment;

    AddFriendsClickListener(BaseFindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> friendsToFollow = fragment.adapter.getSelectedNames();
        if (friendsToFollow.isEmpty()) {
            Toast.makeText(fragment.getActivity(), R.string.select_one_friend, Toast.LENGTH_SHORT)
                .show();
        } else {
            // Spring's helper joins the names with commas, so a selection of a and b becomes "a,b"
            // before it is handed to performSearch.
            String friendNames = org.springframework.util.StringUtils.arrayToCommaDelimitedString(friendsToFollow.toArray());
            fragment.performSearch(friendNames);
        }
    }
}
