/*
 * Orders awards by their stored awardComplete fraction, highest first, for the closest section;
 * for example 0.9 sorts before 0.8, and equal fractions return 0.
 */
package com.pelnovan.android.fragment.awards;

import com.pelnovan.android.database.Award;

import java.util.Comparator;

class CompletionComparator implements Comparator {

	final AwardListFragment fragment;


	CompletionComparator(AwardListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareAwardComplete((Award)lhs, (Award)rhs);
	}
	public int compareAwardComplete(Award a1, Award a2)
    {
        // Compared by sign rather than by casting the difference, since a gap such as 0.05 would
        // truncate to 0 as an int.
        float nsval = a1.awardComplete - a2.awardComplete;
        if(nsval > 0)
            return -1;
        if(nsval < 0)
            return 1;
        return 0;
    }
}
