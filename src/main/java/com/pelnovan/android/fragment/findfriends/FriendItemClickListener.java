/*
 * Handles row taps in the friend list. In invite mode a tap toggles the row's selection unless the
 * contest already lists that fan as invited. Otherwise it opens a fan action sheet built from the
 * row's fields.
 */
package com.pelnovan.android.fragment.findfriends;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.ui.options.FanActionFragment;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendListFragment fragment;

    FriendItemClickListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InviteItem clickedItem = fragment.adapter.getItem(position);
        if (fragment.useStickyHeaders) {
            // check if is Contest Invite
            if (!((FriendListActivity) fragment.getActivity()).getContest().fanHasBeenInvited(clickedItem.getPlayerId())) {
                fragment.adapter.toggleItem(position);
            }
        } else {
            FanActionFragment actionFragment = FanActionFragment.newInstance(clickedItem.getPlayerId(),
                clickedItem.getScore(), clickedItem.getTeamName(), clickedItem.getPosition(),
                clickedItem.getWeight(), clickedItem.getRank());

            actionFragment.setSource(1);
            actionFragment.show(fragment.getFragmentManager(), FanActionFragment.TAG6);
        }
    }
}
