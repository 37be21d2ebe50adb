package com.pelnovan.android.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishingFilterTest {

    @Test
    public void applyFilterPublishesOnTheCallingThread() {
        final StringBuilder published = new StringBuilder();
        PublishingFilter filter = new PublishingFilter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = constraint.toString().toUpperCase();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                published.append(results.values);
            }
        };
        filter.applyFilter("ab");
        assertEquals("AB", published.toString());
    }
}
