/*
 * Gives a state-saving fragment pager adapter a map from position to fragment, so callers can
 * reach the fragment currently shown at a position. getItem asks the subclass's createFragment for
 * a new fragment and records it, destroyItem drops the record, and getCachedFragment reads it
 * back. After a data change, the recorded fragments that are still in range go to the subclass's
 * restoreFragment, and getItemPosition uses the same map to tell the pager which fragments fell
 * off the end.
 */
package com.pelnovan.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.WeakHashMap;

public abstract class CachedFragmentPagerAdapter extends FragmentStatePagerAdapter {

    // hold fragments that are displayed 
    private WeakHashMap<Integer,Fragment> fragments = new WeakHashMap<Integer,Fragment>();

    public CachedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = createFragment(position);
        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getCachedFragment(int position){
        if(fragments!=null && fragments.containsKey(position))
            return fragments.get(position);
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	if(fragments.containsKey(position))
            fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
        
        // restore cached fragments for re-creation
        for (Integer position : fragments.keySet()) {
            // Positions at or past the new count are skipped, because getItemPosition is about to
            // drop those fragments.
            if(position!=null && fragments.get(position)!=null && position < getCount()) {
                restoreFragment(position, fragments.get(position));
            }
        }
    }

    public abstract void restoreFragment(int position, Fragment fragment);

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            int position = getFragmentPosition((Fragment)object);
            if (position >= 0) {
                // A recorded position past the end returns POSITION_NONE so the pager removes that
                // fragment; when the count shrinks from 5 to 3, the fragment at 4 is removed while
                // the one at 1 keeps position 1.
                if (position >= getCount())
                    return -2; // PagerAdapter.POSITION_NONE
                else
                    return position;
            }
        }
    
        return super.getItemPosition(object);
    }

    protected int getFragmentPosition(Fragment fragment) {
        // The scan compares by identity and returns -1 when the fragment was never recorded, which
        // sends getItemPosition to the parent's default.
        for (Integer position : fragments.keySet()) 
            if(position!=null && fragments.get(position)!=null && fragments.get(position)==fragment)
                return position;
        return -1;
    }
}
