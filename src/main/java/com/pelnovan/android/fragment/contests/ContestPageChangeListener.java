package com.pelnovan.android.fragment.contests;

import android.support.v4.view.dy;

class ContestPageChangeListener implements dy {
    final ContestDetailPagerFragment fragment;

    ContestPageChangeListener(final ContestDetailPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position, float offset, int offsetPixels) { }

    @Override
    public void a(int i) {
        // position is stored before refreshing so the refresh targets the newly selected page.
        fragment.position = i;
        fragment.refreshCurrentFragment();
    }

    @Override
    public void b(int i) { }
}
