/*
 * Keeps the pager fragment's current period and the indicator title in step with the selected
 * page, then asks the game-center activity to refresh matches. Only page selection is handled;
 * scroll events are ignored.
 */
package com.pelnovan.android.fragment.gamecenter;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.loader.MatchLoader;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MatchPagerFragment pagerFragment;
    final TextView indicatorText;

    PageChangeListener(MatchPagerFragment matchPagerFragment, TextView indicatorText) {
        this.pagerFragment = matchPagerFragment;
        this.indicatorText = indicatorText;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the tab order built in MatchPagerAdapter; any other position keeps the
        // previous period.
        switch (position) {
        case 0:
            pagerFragment.currentPeriod = MatchLoader.MatchPeriod.COMPLETE;
            break;
        case 1:
            pagerFragment.currentPeriod = MatchLoader.MatchPeriod.IN_PROGRESS;
            break;
        case 2:
            pagerFragment.currentPeriod = MatchLoader.MatchPeriod.UPCOMING;
            break;
        default:
            break;
        }
        // Sets the title from the new period, then asks the activity, which must be a
        // GameCenterActivity for the cast, to refresh.
        indicatorText.setText(pagerFragment.currentPeriod.getTitle(indicatorText.getContext()));
        ((GameCenterActivity) pagerFragment.getActivity()).refreshMatches();
    }
}
