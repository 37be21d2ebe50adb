/*
 * When run, turns off the owning comment fragment's refreshing state.
 */
package com.pelnovan.android.fragment.fanprofile;

class RefreshRunnable implements Runnable {
    final FanFeedCommentFragment owner;

    RefreshRunnable(FanFeedCommentFragment fanFeedcommentfragment) {
        super();
        owner = fanFeedcommentfragment;
    }

    public void run() {
        owner.setRefreshing(false);
    }
}
