/*
 * Orders items inside a section by the adapter's compareItems and reverses the order when
 * ascending is false; if isItemSortEnabled returns false, compareItems' own order is kept.
 */
package com.pelnovan.android.ui.sections;

import java.util.Comparator;

class ItemComparator implements Comparator {
    final SectionAdapter adapter;

    ItemComparator(SectionAdapter adapterIn) {
        this.adapter = adapterIn;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int sortDirection = adapter.ascending ? 1 : -1;

        if (!adapter.isItemSortEnabled())
            sortDirection = 1;

        return adapter.compareItems(lhs, rhs) * sortDirection;
    }
}
