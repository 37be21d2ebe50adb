package com.pelnovan.android.adapter.e;

import android.view.View;

/**
 * Click Listener for the Pack at the given position in the adapter.
 */
class PackClickListener implements View.OnClickListener {

    final int position;

    final PackChooserAdapter adapter;

    PackClickListener(PackChooserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (adapter.listener != null) {
            // The pack is looked up again at click time, so it reflects the list at that moment
            // and may be null if the position no longer exists.
            adapter.listener.onPackClicked(v, position, adapter.getPack(position));
        }
    }
}
