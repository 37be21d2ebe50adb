/*
 * Mirrors data-set notifications into the adapter's dataValid flag: onChanged sets it true,
 * onInvalidated sets it false, and SortedHeaderAdapter.registerObserver attaches it.
 */
package com.pelnovan.android;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver
{
    final SortedHeaderAdapter adapter;

    AdapterDataObserver(SortedHeaderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.dataValid = true;
    }

    @Override
    public void onInvalidated() {
        adapter.dataValid = false;
    }
}
