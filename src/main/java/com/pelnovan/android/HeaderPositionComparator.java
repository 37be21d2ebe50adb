/*
 * Orders d objects by their numeric field a, smallest first, with equal values comparing as 0;
 * SortedHeaderAdapter.b() uses it to sort its header array B before laying out grid rows.
 */
package com.pelnovan.android;

import dev.dworks.libs.astickyheader.d;

import java.util.Comparator;

class HeaderPositionComparator implements Comparator
{
    final SortedHeaderAdapter adapter;

    HeaderPositionComparator(SortedHeaderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareItems((d)obj1, (d)obj2);
    }

    public int compareItems(d item1, d item2)
    {
        return item1.a == item2.a ? 0 : item1.a < item2.a ? -1 : 1;
    }
}
