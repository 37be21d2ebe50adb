/*
 * A page listener for the top pager that refreshes the grid's needed counts and store filter each
 * time scrolling comes to rest; selection and scroll-offset events are ignored.
 */
package com.pelnovan.android.fragment.melderstore;

import android.support.v4.view.ViewPager;

import com.pelnovan.walkingdead.R;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final MelderStoreFragment fragment;

    PagerChangeListener(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {

    }

    @Override
    public void onPageScrollStateChanged(int pos) {
        switch (pos) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE. The filter adapter, if it exists yet, is handed
        // cardAdapter's current list and told to redraw.
        case 0:
            fragment.cardAdapter.refreshNeededCounts();
            fragment.cardAdapter.setFilterById(R.string.card_filter_item_melder_store, true);
            fragment.cardAdapter.refreshCards();
            if (fragment.filterAdapter != null) {
                fragment.filterAdapter.setCards(fragment.cardAdapter.getCards());
                fragment.filterAdapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

}
