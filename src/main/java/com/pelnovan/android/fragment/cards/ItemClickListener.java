/*
 * Passes a tapped card's position to the owner's state holder.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/* package */class ItemClickListener implements AdapterView.OnItemClickListener {
    final CardDetailFragment2 owner;

    /* package */ItemClickListener(CardDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the adapter's full player id list with the tapped index, so the holder can resolve
        // which player was picked.
        owner.stateHolder.onSelected(owner.cardAdapter.getPlayerIds(), position);
    }
}
