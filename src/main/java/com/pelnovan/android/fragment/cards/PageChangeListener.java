/*
 * Pager listener that, on each page selection, clears the activity's adapter selection and records
 * an app resume. Scroll callbacks are ignored.
 */
package com.pelnovan.android.fragment.cards;

import android.support.v4.view.ViewPager;

import com.pelnovan.android.activity.cards.CardsActivity;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    PlayModeFragment fragment;

    PageChangeListener(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * Both calls cast getActivity() to CardsActivity with no null check, so the fragment must be
     * attached.
     */
    @Override
    public void onPageSelected(int i) {
        ((CardsActivity) fragment.getActivity()).clearAdapterSelection();
        ((CardsActivity) fragment.getActivity()).trackAppResume();
    }
}
