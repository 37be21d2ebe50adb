/*
 * Groups items under headers and serves them as the rows of a RecyclerView. setItems hands the
 * list to BuildSectionsTask. setSections drops empty sections, lets sortSectionBy narrow each one
 * by the query, sorts sections and their items, and rebuilds the flat positions list. Every row
 * lookup (count, view type, header, item and binding) goes through positions, so positions must be
 * rebuilt whenever sections change. Subclasses supply grouping, comparisons, holders and binding,
 * and the ascending flag read by the comparator classes flips both orders.
 */
package com.pelnovan.android.ui.sections;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelnovan.android.PelnovanApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SectionAdapter<H, I, F, S> extends RecyclerView.Adapter {

    /**
     * Both lists start empty, so getItemCount returns 0 before any data arrives.
     */
    private List<? extends Section<H, I>> sections = new ArrayList<Section<H, I>>();
    private List<Position> positions = new ArrayList<Position>();
    private Display display;

    /**
     * -1 means not yet computed; bindPosition calls getSpanCount on the first bind and caches the
     * result.
     */
    private int spanCount = -1;
    private List<I> items;

    protected abstract int getSpanCount(Display display);

    private S sort;
    private F filter;
    private String query;

    /**
     * Package-private so that ItemComparator and SectionComparator can read it. The default false
     * makes them negate every comparison, which gives descending order.
     */
    boolean ascending;

    SectionListener<H, I> listener;

    protected abstract List<Section<H, I>> buildSections(List<I> items);

    protected abstract int compareItems(I item1, I item2);

    /**
     * May return null or an empty section; setSections drops both.
     */
    protected abstract Section<H, I> sortSectionBy(Section<H, I> section, String query);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        bindPosition(itemHolder, position);
    }

    public SectionAdapter(Activity activity) {
        display = activity.getWindowManager().getDefaultDisplay();
    }

    /**
     * These setters only store values. Ascending and query take effect on the next setSections;
     * filter and sort are only kept for subclasses through their getters.
     */
    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public F getFilter() {
        return filter;
    }

    public void setFilter(F filter) {
        this.filter = filter;
    }

    public S getSort() {
        return sort;
    }

    public void setSort(S sort) {
        this.sort = sort;
    }

    public void setItems(List<I> items) {
        this.items = items;

        final List<I> items1 = items;
        new BuildSectionsTask<H, I>(this, items1).execute();
    }

    /**
     * Sections are checked twice for emptiness: once before sortSectionBy, and again after it,
     * because the query can remove every item. For example, sections with 0, 3 and 2 items, where
     * the query leaves 0 of the 2, end up as one section.
     */
    protected void setSections(List<? extends Section<H, I>> sections) {

        this.sections = sections;

        if (this.sections == null)
            this.sections = new ArrayList<Section<H, I>>();

        List<Section<H, I>> sortedSections = new ArrayList<Section<H, I>>();

        for (Section<H, I> section : this.sections) {
            if (section.getItemCount() > 0) {
                Section<H, I> sortedSection = sortSection(section);

                if (sortedSection != null && sortedSection.getItemCount() > 0)
                    sortedSections.add(sortedSection);
            }
        }

        this.sections = sortedSections;


        // Sorting has to finish before buildPositions, because positions refer to sections and
        // items by list index.
        sortSections();
        buildPositions();
    }

    private Section<H, I> sortSection(Section<H, I> section) {
        if (section == null || section.getItemCount() <= 0)
            return null;

        return sortSectionBy(section, query);
    }

    /**
     * Sorts the section list, then each section's item list in place, with comparators that read
     * ascending at call time.
     */
    private void sortSections() {
        Collections.sort(this.sections, new SectionComparator(this));

        for (Section<H, I> section : this.sections) {
            Collections.sort(section.getItems(), new ItemComparator(this));
        }
    }

    protected boolean isItemSortEnabled() {
        return true;
    }

    protected boolean isSectionSortEnabled() {
        return true;
    }

    protected abstract int compareHeaders(H header1, H header2);

    /**
     * Null counts as "", and the result is clamped to -1, 0 or 1 so that multiplying by the sort
     * direction keeps it in range. For example, null against "a" gives -1, and "b" against "abc"
     * gives 1.
     */
    protected int compareStrings(String string1, String string2) {

        if (string1 == null)
            string1 = "";

        if (string2 == null)
            string2 = "";

        int retval = string1.compareTo(string2);

        return retval > 0 ? 1 : retval < 0 ? -1 : 0;
    }

    /**
     * Compares instead of subtracting, so extreme values cannot overflow; Integer.MIN_VALUE
     * against 1 gives -1.
     */
    protected int compareInts(int x, int y) {
        return (x > y) ? 1 : (x < y) ? -1 : 0;
    }

    protected int compareLongs(long x, long y) {
        return (x > y) ? 1 : (x < y) ? -1 : 0;
    }

    /**
     * NaN is neither greater nor smaller than anything, so any comparison with NaN returns 0.
     */
    protected int compareFloats(float x, float y) {
        return (x > y) ? 1 : (x < y) ? -1 : 0;
    }

    /**
     * View type 1 gets a header holder and every other type gets an item holder; inflation uses
     * the application-wide context, not the parent's.
     */
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(PelnovanApplication.appContext);

        ItemHolder itemHolder;

        if (viewType == 1)
            itemHolder = createHeaderHolder(parent, inflater);
        else
            itemHolder = createItemHolder(parent, inflater);

        itemHolder.setViewType(viewType);

        return itemHolder;
    }

    protected abstract ItemHolder createItemHolder(ViewGroup parent, LayoutInflater inflater);

    protected abstract ItemHolder createHeaderHolder(ViewGroup parent, LayoutInflater inflater);

    /**
     * Binding runs in this order: cache the span count, copy it to the application object, bind
     * the header or the item, then configure the wrapped layout params with the header's row index
     * and put them back on the view.
     */
    public void bindPosition(final ItemHolder holder, int position) {
        if (spanCount <= 0) {
            spanCount = getSpanCount(display);
        }

        Position pos = positions.get(position);
        // Holders are recycled, so a touch listener left by an earlier bind is cleared.
        holder.getView().setOnTouchListener(null);

        holder.getView().getContext();

        final com.tonicartos.superslim.b lp =
                com.tonicartos.superslim.b.a(holder.getView().getLayoutParams());


        lp.a(spanCount);
        ((PelnovanApplication) PelnovanApplication.getContext()).setPendingCount(spanCount);

        boolean isHeader = false;
        if (holder.getViewType() == 1) {
            // For a header the last argument is its section index; for an item, bindItem gets the
            // item's index within its section.
            bindHeader(holder, getHeader(position), pos.getSectionIndex());
            isHeader = true;
        } else {
            H header = getHeader(position);
            I item = getItem(position);
            // This is the running index across all items, not the index within the section. For
            // example, the first item of the second section, after a section of 2 items, gets 2.
            final int posInSection = getItemPosition(position);
            bindItem(holder, header, item, pos.getItemIndex());
            // A new click listener is attached on every bind, so it always holds the item
            // currently shown in the recycled view.
            holder.getView().setOnClickListener(new ItemClickListener<H, I>(this, posInSection, item));
        }

        pos.getSectionIndex();
        final int firstPosition = pos.getHeaderPosition();

        lp.d(com.tonicartos.superslim.a_2.a);

        if (isHeader) {
            lp.f = 17;
        }

        lp.e = isHeader;// Header flag
        lp.b(-1);
        lp.c(firstPosition);// Set first position
        holder.getView().setLayoutParams(lp);


    }

    @Override
    public int getItemCount() {
        return positions.size();
    }

    protected abstract void bindHeader(ItemHolder holder, H header, int sectionIndex);

    protected abstract void bindItem(ItemHolder holder, H header, I item, int sectionIndex);

    /**
     * Each section adds one header row followed by its items. headerPosition is the list size at
     * the moment the header is added, which is the header's adapter row; index counts items across
     * all sections.
     */
    private void buildPositions() {
        positions = new ArrayList<Position>();

        if (sections == null || sections.size() <= 0)
            return;

        int index = 0;

        for (int i = 0; i < sections.size(); i++) {
            Section<H, I> section = sections.get(i);

            Position headerPosition = new Position(this);
            headerPosition.setSectionIndex(i);
            headerPosition.setHeaderPosition(positions.size());

            positions.add(headerPosition);

            for (int j = 0; j < section.getItemCount(); j++) {
                Position position = new Position(this, headerPosition);
                position.setItemIndex(j);
                position.setItemPosition(index);
                positions.add(position);
                index++;
            }
        }
    }

    /**
     * An itemIndex of -1 marks a header row.
     */
    protected boolean isHeader(int position) {
        return position > positions.size() ? false : positions.get(position).getItemIndex() == -1;
    }

    /**
     * Works for both header rows and item rows, since both carry their section index.
     */
    protected H getHeader(int position) {
        if (position > positions.size())
            return null;

        Position pos = positions.get(position);


        Section<H, I> section = sections.get(pos.getSectionIndex());

        return section.getHeader();
    }

    /**
     * Returns null for header rows, which have no item index.
     */
    protected I getItem(int position) {
        if (position > positions.size())
            return null;

        Position pos = positions.get(position);

        if (pos.getItemIndex() < 0 || pos.getSectionIndex() < 0)
            return null;

        return sections.get(pos.getSectionIndex()).getItems().get(pos.getItemIndex());
    }

    /**
     * Header rows return 0, the same value as the first item overall.
     */
    protected int getItemPosition(int position) {
        if (position > positions.size())
            return 0;

        Position pos = positions.get(position);

        if (pos.getItemIndex() < 0 || pos.getItemPosition() < 0)
            return 0;

        return pos.getItemPosition();
    }

    /**
     * Returns the items in displayed order after sorting and filtering, skipping header rows.
     */
    public List<I> getItems() {
        List<I> items = new ArrayList<I>();

        for (int i = 0; i < positions.size(); i++) {
            if (!isHeader(i)) {
                items.add(getItem(i));
            }
        }

        return items;
    }

    /**
     * Triggers a full rebind after the listener is set.
     */
    public void setListener(SectionListener<H, I> listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Header rows use type 1. A subclass overriding getItemType must avoid 1, because createHolder
     * and bindPosition treat that type as a header.
     */
    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 1 : getItemType(getItem(position));
    }

    protected int getItemType(I item) {
        return 2;
    }

}
