/*
 * Orders sections by the adapter's compareHeaders and reverses the order when ascending is false;
 * if isSectionSortEnabled returns false, compareHeaders' own order is kept regardless of
 * direction.
 */
package com.pelnovan.android.ui.sections;

import java.util.Comparator;

class SectionComparator implements Comparator {
    final SectionAdapter adapter;

    SectionComparator(SectionAdapter adapterIn) {
        this.adapter = adapterIn;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSections((Section) lhs, (Section) rhs);
    }

    public int compareSections(Section lhs, Section rhs) {
        int sortDirection = adapter.ascending ? 1 : -1;

        if (!adapter.isSectionSortEnabled())
            sortDirection = 1;

        return adapter.compareHeaders(lhs.getHeader(), rhs.getHeader()) * sortDirection;
    }
}
