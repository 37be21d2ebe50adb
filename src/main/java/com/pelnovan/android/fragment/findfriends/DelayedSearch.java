/*
 * Cancellable runnable that the search fragment posts with a delay. When it runs, it starts a
 * FanSearchTask for the stored query and keeps it in the inherited task field.
 */
package com.pelnovan.android.fragment.findfriends;

import com.pelnovan.android.util.CancellableTask;

class DelayedSearch extends CancellableTask {
    final SearchFriendsFragment fragment;
    final CharSequence query;

    DelayedSearch(SearchFriendsFragment fragment, CharSequence query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        task = new FanSearchTask(this).execute();
    }
}
