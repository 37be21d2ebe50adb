package com.pelnovan.android.adapter;

import android.os.Bundle;

/**
 * Selection state of an adapter whose items can be selected by ID.
 */
public interface SelectionCallbacks {

    /**
     * Set the current selection.
     *
     * @param classId ID string for the selected item.
     */
    void setSelectedId(String classId);

    /**
     * Get the ID of the item at the given position.
     *
     * @param position Position of the item.
     * @return ID of the item.
     */
    String getTeamIdAt(int position);

    /** Save the current state. */
    void saveState(Bundle b);
}
