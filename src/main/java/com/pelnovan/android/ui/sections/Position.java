/*
 * Maps one adapter row to its place in the section data. A header row sets sectionIndex and
 * headerPosition and leaves itemIndex and itemPosition at -1, which is how isHeader recognises it.
 * An item row also carries its index within its section and its running index across all items.
 */
package com.pelnovan.android.ui.sections;

class Position {
    private int headerPosition;
    private int sectionIndex;
    private int itemIndex;
    private int itemPosition;
    final SectionAdapter adapter;

    Position(SectionAdapter adapterIn) {
        this.adapter = adapterIn;
        sectionIndex = -1;
        headerPosition = -1;
        itemIndex = -1;
        itemPosition = -1;
    }

    /**
     * Copies the section and header row from the header position. For example, sections of 2 and 1
     * items give rows H0, I(0,0), I(0,1), H1, I(1,0), whose headerPosition is 0 or 3 and whose
     * itemPosition runs 0, 1, 2.
     */
    Position(SectionAdapter adapterIn, Position header) {
        this.adapter = adapterIn;
        this.sectionIndex = header.sectionIndex;
        this.headerPosition = header.headerPosition;
        itemIndex = -1;
        itemPosition = -1;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int section) {
        this.sectionIndex = section;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
