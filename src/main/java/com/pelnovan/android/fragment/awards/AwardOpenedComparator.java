package com.pelnovan.android.fragment.awards;

import android.text.TextUtils;

import com.pelnovan.android.database.Award;

import java.util.Comparator;

/**
 * Orders awards by opened value: empty first, then anything that is not "yes", with "yes" last.
 * Two different values that are neither "yes" both compare as -1, so the order is not consistent
 * for them.
 */
class AwardOpenedComparator implements Comparator {
    AwardOpenedComparator(MyAwardsFragment owner) {
        this.owner = owner;
    }

    private final MyAwardsFragment owner;

    @Override
    public int compare(Object o, Object o2) {
        return compareOpened((Award)o, (Award)o2);
    }

    /**
     * Returns -1, 0 or 1; two equal non-empty values count as the same.
     */
    public int compareOpened(Award a1, Award a2) {
        int result = 0;
        String opened1 = a1.getOpened();
        String opened2 = a2.getOpened();
        // Default is the same
        if (TextUtils.isEmpty(opened1) && TextUtils.isEmpty(opened2)) {
            result = 0;
        } else if (TextUtils.isEmpty(opened1)) {
            // There's something in 2.  1 before 2
            result = -1;
        } else if (TextUtils.isEmpty(opened2)) {
            // There's something in 1.  2 before 1
            result = 1;
        } else if (!opened1.equals(opened2)) {
            // Else if we're different, whichever one is yes goes last
            result = opened1.equals("yes") ? 1 : -1;
        }
        return result;
    }
}
