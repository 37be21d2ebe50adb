// Small working replacement for the sticky-header adapter contract: what the pinned-section grid
// (ui.c) asks of its adapter.
package dev.dworks.libs.astickyheader;

public interface StickyHeaderAdapter {

    /**
     * Whether the row at this position is a section header that stays pinned at the top while its
     * section scrolls.
     */
    boolean a(int position);

    /**
     * The id of the ui.HeaderLayout inside a header row's view.
     */
    int c();
}
