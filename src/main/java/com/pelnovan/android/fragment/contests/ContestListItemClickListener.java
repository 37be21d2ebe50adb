/*
 * When a leaderboard row is tapped, opens a fan action sheet for that entry's user. Nothing
 * happens if the tapped view is a TextView or the entry belongs to the signed-in user.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnovan.android.database.ContestLeaderboard;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.android.util.UserSession;

class ContestListItemClickListener implements AdapterView.OnItemClickListener {
    private final LeaderboardFragment fragment;

    ContestListItemClickListener(final LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (!(view instanceof TextView)) {
            // The click position includes header views, so the header count is subtracted to get
            // the adapter index. For example, with one header, position 3 maps to entry 2.
            final ContestLeaderboard item = fragment.adapter.getEntry(position - fragment.listView.getHeaderViewsCount());
            final String name = item.getName();

            // Name comparison is exact and case-sensitive, and getName must not return null.
            if (!name.equals(UserSession.getInstance().getUserName())) {
                // Only the name and image come from the entry. The other arguments are fixed
                // values.
                final FanActionFragment fanFragment = FanActionFragment.newInstance(name, -1.0,
                        item.getImage(), -1, -1.0, 0);

                fanFragment.show(fragment.getFragmentManager(), FanActionFragment.TAG6);
            }
        }
    }
}
