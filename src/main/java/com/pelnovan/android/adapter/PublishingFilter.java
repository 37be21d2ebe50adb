package com.pelnovan.android.adapter;

import android.widget.Filter;

/**
 * A filter which exposes the ability to apply the filter without requiring interface invocation.
 */
public abstract class PublishingFilter extends Filter {

    /**
     * Apply the filter and publish the result.
     *
     * @param constraint the constraint to filter with
     */
    public void applyFilter (CharSequence constraint) {
        // Runs filtering on the calling thread and publishes at once, instead of the asynchronous
        // path of filter().
        publishResults(constraint, performFiltering(constraint));
    }
}
