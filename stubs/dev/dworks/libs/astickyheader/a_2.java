// Small working replacement for the sectioned grid adapter: it lays section entries (header cells,
// header fillers and empty fillers, see d) among the items of a wrapped adapter, so that each
// header can take a whole grid row. Subclasses place the entries (b()), draw the rows (getView),
// make the filler views (a(View)) and say which rows are pinned (a(int), c()); this base maps
// grid positions to items and back, and keeps the attached grid.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import dev.dworks.libs.astickyheader.ui.b;

public abstract class a_2 extends BaseAdapter implements StickyHeaderAdapter {

    /**
     * The adapter of the items the sections are laid among.
     */
    protected ListAdapter z;

    /**
     * The section entries, by grid position.
     */
    protected final SparseArray<d> A = new SparseArray<d>();

    /**
     * The same entries as A, under the name some callers use.
     */
    protected final SparseArray<d> sections = A;

    /**
     * The sections as given, before they are laid out into A.
     */
    protected d[] B;

    /**
     * The attached grid (see a(GridView)).
     */
    protected GridView x;

    /**
     * The attached grid, under the name some callers use.
     */
    public GridView gridView;

    /**
     * The last item view drawn, which fillers take their size from.
     */
    protected View y;

    /**
     * @param delegate the items' adapter
     * @param headerLayoutRes the layout of a header row, for subclasses that draw header rows
     * @param headerLayoutId the id of the header (a ui.HeaderLayout) inside that layout
     * @param headerTextId the id of the title text inside that layout
     */
    protected a_2(Context context, ListAdapter delegate, int headerLayoutRes, int headerLayoutId, int headerTextId) {
        this.z = delegate;
    }

    /**
     * Lays the sections of B out into A.
     */
    public abstract void b();

    /**
     * Makes an empty filler cell the size of {@code lastSeen}.
     */
    protected abstract b a(View lastSeen);

    /**
     * Attaches the grid the adapter is shown in.
     */
    public void a(GridView grid) {
        x = grid;
        gridView = grid;
    }

    public void attachGrid(GridView grid) {
        a(grid);
    }

    /**
     * The width of a whole row of the attached grid in px: its width without its horizontal
     * padding, or the screen's width without it before the grid is laid out; 0 without a grid.
     */
    public int H() {
        if (x == null) {
            return 0;
        }
        int width = x.getWidth();
        if (width == 0) {
            width = x.getResources().getDisplayMetrics().widthPixels;
        }
        return width - x.getPaddingLeft() - x.getPaddingRight();
    }

    /**
     * Whether the grid position holds a section entry rather than an item.
     */
    public boolean j(int position) {
        return A.indexOfKey(position) >= 0;
    }

    public boolean isHeaderPosition(int position) {
        return j(position);
    }

    public boolean isHeader(int position) {
        return j(position);
    }

    /**
     * The item position of a grid position: how many items come before it (for a section entry,
     * the position of the item after it).
     */
    public int i(int position) {
        int entriesBefore = 0;
        while (entriesBefore < A.size() && A.keyAt(entriesBefore) < position) {
            entriesBefore++;
        }
        return position - entriesBefore;
    }

    public int toCardPosition(int position) {
        return i(position);
    }

    public int getSortedPosition(int position) {
        return i(position);
    }

    @Override
    public int getCount() {
        return z.getCount() + A.size();
    }

    @Override
    public Object getItem(int position) {
        return j(position) ? A.get(position) : z.getItem(i(position));
    }

    @Override
    public long getItemId(int position) {
        return j(position) ? Integer.MAX_VALUE - A.indexOfKey(position) : z.getItemId(i(position));
    }
}
