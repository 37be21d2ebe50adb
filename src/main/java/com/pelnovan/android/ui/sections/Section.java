/*
 * Holds a header and its items. A null item list counts as zero items, and addItem creates the
 * list on first use; getItems returns the live list, which SectionAdapter sorts in place.
 */
package com.pelnovan.android.ui.sections;

import java.util.ArrayList;

public class Section<H, I> {

    private H header;
    private ArrayList<I> items;

    public Section(H header) {
        this(header, new ArrayList<I>());
    }

    public Section(H header, ArrayList<I> items) {
        this.header = header;
        this.items = items;
    }

    public H getHeader() {
        return header;
    }

    public ArrayList<I> getItems() {
        return items;
    }

    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public void addItem(I item) {
        if (items == null) {
            items = new ArrayList<I>();
        }

        items.add(item);
    }
}
