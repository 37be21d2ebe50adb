/*
 * Checks the grid that the sorted-header adapter builds from a list of section headers. It uses a
 * real three-column grid and a fixed count of ten items. Each test passes the item numbers where
 * sections begin, then reads back what the adapter reports for chosen grid positions and for the
 * total count. Worked positions below assume three cells per row.
 */
package com.pelnovan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelnovan.android.ui.views.PinnedSectionGridViewWrapper;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Sections and headers: every header starts a grid row and fills it, and the last row of each
 * section is padded so the next header starts a row again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SortedHeaderAdapterTest {

    /**
     * Ten items: headers at 0 and 4 split them 4 and 6, at 0 and 3 split them 3 and 7, and a
     * header at 2 leaves 2 before it.
     */
    private static final int ITEMS = 10;

    private SortedHeaderAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new SortedHeaderAdapter(activity, R.layout.stickyheader_header_row_default,
                R.id.header_layout, R.id.header) {
            @Override
            public int getCount() {
                return ITEMS + A.size();
            }
        };
        PinnedSectionGridViewWrapper grid = new PinnedSectionGridViewWrapper(activity, null);
        // Three columns in an exact 300 by 600 measure, set before the grid is handed to the
        // adapter.
        grid.setNumColumns(3);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        adapter.a(grid);
    }

    private d entry(int position) {
        return (d) adapter.getItem(position);
    }

    private void setHeaders(int... firstItems) {
        ArrayList<d> headers = new ArrayList<d>();
        for (int first : firstItems) {
            // Titles carry the item number so a test can tell which header landed where after
            // sorting.
            headers.add(new d(first, "Section " + first));
        }
        adapter.setHeaderItems(headers);
    }

    @Test
    public void headersTakeWholeRowsAndSectionsArePadded() {
        // Sections of 4 and 6 items in 3 columns.
        setHeaders(0, 4);

        // Row 0: the header and its two fillers.
        assertTrue(adapter.j(0));
        assertEquals(1, entry(0).d);
        assertEquals(2, entry(1).d);
        assertEquals(2, entry(2).d);
        // Items 0 to 3 at grid positions 3 to 6, then two empty cells end the row.
        assertFalse(adapter.j(3));
        assertEquals(0, adapter.i(3));
        // Item 0 sits at 3 and item 3 at 6, right after the three-cell header row.
        assertEquals(3, adapter.i(6));
        assertEquals(0, entry(7).d);
        assertEquals(0, entry(8).d);
        // The second header opens row 3.
        assertEquals(1, entry(9).d);
        // Second header at 9 to 11, so item 4 opens row 4 at 12.
        assertEquals(4, adapter.i(12));
        // Header 0–2, items 3–6, padding 7–8, header 9–11, items 12–17: 18 cells. The six items of
        // the last section fill two rows, so nothing follows them.
        assertEquals(ITEMS + 8, adapter.getCount());
    }

    @Test
    public void headerCellsArePinnedButPaddingIsNot() {
        setHeaders(0, 4);
        assertTrue(adapter.a(0));
        assertTrue(adapter.a(1));
        // Position 7 is padding after item 3 and position 3 holds item 0; positions 0 and 1 are
        // the header and its filler.
        assertFalse(adapter.a(7));
        assertFalse(adapter.a(3));
        // The header cell cannot be clicked; item cells can.
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(3));
    }

    @Test
    public void headersAreLaidOutInItemOrderAndAFullRowNeedsNoPadding() {
        // Given out of order; the second section starts after exactly one row of items.
        setHeaders(3, 0);
        // Header 0 comes first although it was given second.
        assertEquals(1, entry(0).d);
        assertEquals("Section 0", entry(0).c);
        assertEquals(1, entry(6).d);
        assertEquals("Section 3", entry(6).c);
        // Header 0–2, items 0–2 at 3–5 filling a row exactly, header 6–8, items 3–9 at 9–15: 16
        // cells, 6 of them beyond ITEMS, and no padding.
        assertEquals(6, (adapter.getCount() - ITEMS));
    }

    @Test
    public void firstHeaderOffTheFirstColumnIsPushedToTheNextRow() {
        setHeaders(2);
        // Items 0 and 1 fill the first two cells; one empty cell ends their row, so the header
        // row starts at position 3.
        assertFalse(adapter.j(0));
        assertFalse(adapter.j(1));
        assertEquals(0, entry(2).d);
        assertEquals(1, entry(3).d);
        // Items 0 and 1 at 0 and 1, padding at 2, header at 3–5, so item 2 starts at 6.
        assertEquals(2, adapter.i(6));
    }
}
