/*
 * Gives an ascending order for store lists, using each store's sort field.
 */
package com.pelnovan.android.database;

import java.util.Comparator;

/**
 * Orders stores by their sort value, lowest first.
 */
class StoreSortComparator implements Comparator<Store> {
    @Override
    public int compare(Store first, Store second) {
        // A lower sort comes first, and ties give 0 so a stable sort leaves them as they were.
        return first.sort < second.sort ? -1 : (first.sort == second.sort ? 0 : 1);
    }
}
