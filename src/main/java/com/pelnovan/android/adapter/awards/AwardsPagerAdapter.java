/*
 * Supplies a view pager with one AwardHolderFragment per page id, all in one category. It flags
 * the fragment at the starting position and gives each fragment the same selection listener.
 * setPrimaryItem tracks the page now shown, and release drops the page ids and the cached fragment
 * reference.
 */
package com.pelnovan.android.adapter.awards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelnovan.android.activity.awards.AwardSelectionListener;
import com.pelnovan.android.fragment.awards.AwardHolderFragment;

import java.util.ArrayList;
import java.util.List;

public class AwardsPagerAdapter extends FragmentPagerAdapter {

    private AwardHolderFragment currentFragment;

    private ArrayList<String> pageIds = new ArrayList<String>();

    private String category;

    private int currentPosition;

    private final AwardSelectionListener listener;

    private int initialPosition;

    public AwardsPagerAdapter(FragmentManager fm,
            List<String> pageIds, String category,int initialPosition,
            AwardSelectionListener listener) {
        super(fm);
        this.pageIds.addAll(pageIds);
        this.category = category;
        this.listener = listener;
        this.initialPosition = initialPosition;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment yet exists for the position; the
        // third argument is true only for the page at initialPosition.
        return AwardHolderFragment.newInstance(pageIds.get(position), category,position==initialPosition)
                .setListener(listener);
    }

    // Remembers the fragment passed in whenever the position changes
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Comparing positions skips the cast and store when the pager reports the same page again.
        if (currentPosition != position) {
            currentFragment = (AwardHolderFragment) object;
            currentPosition = position;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    /**
     * Clears and nulls the id list, so the adapter must not be asked for pages afterwards.
     */
    public void release() {
        if (pageIds != null) {
            pageIds.clear();
            pageIds = null;
        }
        currentFragment = null;

    }
}
