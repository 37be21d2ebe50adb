/*
 * Handles the action button of the search screen, with a mode chosen by the fragment's invitedIds
 * string. With no selection it only shows a toast. With invited ids present, the selected names go
 * back to the calling activity as a comma-joined extra and the screen closes. Otherwise the names
 * go to performSearch as a follow request. Both paths first complete and flush the analytics
 * transaction whose id onQueryChanged set.
 */
package com.pelnovan.android.fragment.findfriends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

class InviteButtonListener implements View.OnClickListener {
    final SearchFriendsFragment fragment;

    InviteButtonListener(SearchFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> friendsToFollow = fragment.adapter.getSelectedNames();
        if (friendsToFollow.isEmpty()) {
            Toast.makeText(fragment.getActivity(), R.string.select_one_friend, Toast.LENGTH_SHORT)
                .show();
        } else {
            if (fragment.invitedIds.length() > 0) {
                AnalyticsTracker.markTransactionDone();
                AnalyticsTracker.flushAndClearTransaction();
                // we are trying to invite users
                String friendNames = org.springframework.util.StringUtils.arrayToCommaDelimitedString(friendsToFollow.toArray());
                Intent data = new Intent();
                // Names travel as one comma-joined string under this key, for example "a,b", with
                // RESULT_OK.
                data.putExtra("FANS_TO_INVITE_EXTRA", friendNames);
                fragment.getActivity().setResult(Activity.RESULT_OK, data);
                fragment.getActivity().finish();
            } else {
                // we are trying to find users and add them as friends
                AnalyticsTracker.markTransactionDone();
                AnalyticsTracker.flushAndClearTransaction();
                String friendNames = org.springframework.util.StringUtils.arrayToCommaDelimitedString(friendsToFollow.toArray());
                fragment.performSearch(friendNames);
            }
        }
    }
}
