/*
 * Listens for a broadcast that carries a contest_id extra, and shows the detail fragment as
 * claimed when the id matches its contest.
 */
package com.pelnovan.android.fragment.contests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContestRefreshReceiver extends BroadcastReceiver {
    final ContestDetailFragment fragment;

    ContestRefreshReceiver(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String contestId = intent.getStringExtra("contest_id");

        // equals is called on the fragment's id. A broadcast without the extra yields null and
        // does not match, but the fragment's contestId must be non-null.
        if (fragment.contestId.equals(contestId)) {
            fragment.showClaimed();
        }
    }
}
