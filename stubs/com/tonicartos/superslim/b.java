// Stand-in for the SuperSLiM row layout params: a RecyclerView row's params with its section
// settings. The list layout of this stand-in (LayoutManager) lays every row out full width, so
// the column, margin, first-position and layout settings are accepted and not kept.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class b extends RecyclerView.LayoutParams {

    /**
     * Whether the row is its section's header.
     */
    public boolean e;

    /**
     * How the header is shown (flags, 0x01 inline and 0x10 sticky).
     */
    public int f;

    public b(int width, int height) {
        super(width, height);
    }

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private b(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * The params as b: the same object when they already are, or a copy of their size.
     */
    public static b a(ViewGroup.LayoutParams params) {
        return params instanceof b ? (b) params : new b(params);
    }

    /**
     * Sets the number of columns of the row's section.
     */
    public void a(int columns) {
    }

    /**
     * Sets the column width or header margin (-1 for automatic).
     */
    public void b(int size) {
    }

    /**
     * Sets the position of the row's section header.
     */
    public void c(int firstPosition) {
    }

    /**
     * Sets the section layout (a_2.a for a grid).
     */
    public void d(int sectionLayout) {
    }
}
