// Small working replacement for a section of the sectioned grid adapter (a_2): where the section
// starts among the items, where its entry sits among the grid positions, its title and its type.
package dev.dworks.libs.astickyheader;

public class d {

    /**
     * Position of the section's first item among the items.
     */
    public int a;

    /**
     * Position of this entry among the grid positions (items plus section entries).
     */
    public int b;

    /**
     * The section's title.
     */
    public CharSequence c;

    /**
     * The entry's type: 0 a filler (an empty cell), 1 the header cell, 2 a header filler (the
     * rest of a header row).
     */
    public int d;

    public d(int firstPosition, CharSequence title) {
        this.a = firstPosition;
        this.c = title;
    }
}
