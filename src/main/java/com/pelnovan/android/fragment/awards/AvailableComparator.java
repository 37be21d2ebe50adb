/*
 * Orders awards by getAvailable, largest first; AwardListFragment sorts a copy of the loaded list
 * with it and takes the first six as the latest section.
 */
package com.pelnovan.android.fragment.awards;

import com.pelnovan.android.database.Award;

import java.util.Comparator;

class AvailableComparator implements Comparator {

	final AwardListFragment fragment;


	AvailableComparator(AwardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAvailable((Award)lhs, (Award)rhs);
	}
	/**
	 * The sign of the difference decides the order, e.g. 200 against 100 gives -1, so the 200
	 * award sorts first; equal values give 0.
	 */
	public int compareAvailable(Award a1, Award a2) {
        long nsval = a1.getAvailable() - a2.getAvailable();
        if(nsval > 0)
            return -1;
        if(nsval < 0)
            return 1;
        return 0;
    }
}
