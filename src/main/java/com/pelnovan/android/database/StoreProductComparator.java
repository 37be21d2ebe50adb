/*
 * Gives an ascending order for store product lists, using each product's sort field.
 */
package com.pelnovan.android.database;

import java.util.Comparator;

/**
 * Orders store products by their sort value, lowest first.
 */
class StoreProductComparator implements Comparator<StoreProduct> {
    @Override
    public int compare(StoreProduct first, StoreProduct second) {
        // Equal sort values compare as 0, so a stable sort keeps such products in their incoming
        // order.
        return first.sort < second.sort ? -1 : (first.sort == second.sort ? 0 : 1);
    }
}
