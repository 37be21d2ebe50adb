/*
 * Flips the owner's card on a long press anywhere in the list.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/* package */class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CardDetailFragment2 owner;

    /* package */ItemLongClickListener(CardDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        owner.flipCard();
        // Returning true marks the long press as handled, whatever item was pressed.
        return true;
    }
}
