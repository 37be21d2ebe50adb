/*
 * Orders contest ids for the list adapter by looking each one up in the adapter's contest map:
 * ascending by start time, then end time, except in the EXPIRED period, which orders descending by
 * end time, then start time.
 */
package com.pelnovan.android.fragment.contests;

import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

import java.util.Comparator;

class ContestRowComparator implements Comparator<Object>{
	
	
	final ContestListAdapter owner;
	
	ContestRowComparator(ContestListAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast to String, so the comparator only sorts id lists.
		return compareContests((String) lhs, (String) rhs);
	}
	
	public int compareContests(String n1, String n2) {
    	int dir;
    	long t = (owner.owner.period == ContestPeriod.EXPIRED) ? owner.contestsById.get(n1).getEndTime() :
			owner.contestsById.get(n1).getStartTime();
    	long t2 = (owner.owner.period == ContestPeriod.EXPIRED) ? owner.contestsById.get(n2).getEndTime() :
    		owner.contestsById.get(n2).getStartTime();
    	// dir flips the sign; in EXPIRED, end times 100 and 200 give t < t2 and return 1, placing
    	// the later-ending contest first.
    	if (owner.owner.period == ContestPeriod.EXPIRED) {
    		dir = -1;
    	} else {
    		dir = 1;
    	}
    	if (t < t2) {
    		return -dir;
    	} else if (t > t2) {
    		return dir;
    	} else {
    		long t3 = (owner.owner.period == ContestPeriod.EXPIRED) ? owner.contestsById.get(n1).getStartTime() : owner.contestsById.get(n1).getEndTime();
    		long t4 = (owner.owner.period == ContestPeriod.EXPIRED) ? owner.contestsById.get(n2).getStartTime() : owner.contestsById.get(n2).getEndTime();
    		if (t3 < t4) {
    			return -dir;
    		} else if (t3 > t4) {
    			return dir;
    		}
    	}
		return 0;
	}
}
