/*
 * Fixes the position and item when the listener is created, so a click reports those values.
 * Nothing happens while the adapter has no listener.
 */
package com.pelnovan.android.ui.sections;

import android.view.View;

/**
 * Passes a click on an item row to the adapter's listener, with the item's running position
 * across all sections.
 */
class ItemClickListener<H, I> implements View.OnClickListener {

    final SectionAdapter<H, I, ?, ?> adapter;
    final int position;
    final I item;

    ItemClickListener(SectionAdapter<H, I, ?, ?> adapter, int position, I item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position, item, v);
        }
    }
}
