/*
 * Reacts to a contest status broadcast. When its contest_id matches, it asks the host
 * ContestsDetailActivity to reload the detail fragment's contest.
 */
package com.pelnovan.android.fragment.contests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnovan.android.activity.contests.ContestsDetailActivity;

class ContestStatusReceiver extends BroadcastReceiver {
    final ContestDetailFragment fragment;

    ContestStatusReceiver(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String contestId = intent.getStringExtra("contest_id");

        // Broadcasts for other contests, or without a contest_id extra, are ignored. A matching
        // one requires the host activity to be a ContestsDetailActivity.
        if (fragment.contestId.equals(contestId)) {
            ((ContestsDetailActivity) fragment.getActivity()).reloadContest(fragment.contestId);
        }
    }
}
