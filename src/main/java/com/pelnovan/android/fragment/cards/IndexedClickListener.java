/*
 * Opens the tooltip whose id is the pair's second element, passing the clicked view along; that
 * element must be an Integer or the cast fails.
 */
package com.pelnovan.android.fragment.cards;

import android.util.Pair;
import android.view.View;

class IndexedClickListener implements View.OnClickListener
{
    final TooltipDialogFragment owner;
    final Pair indexPair;

    IndexedClickListener(TooltipDialogFragment fragment, Pair pair)
    {
        owner = fragment;
        indexPair = pair;
    }

    @Override
    public void onClick(View v)
    {
        owner.showTooltipById(v, ((Integer) indexPair.second).intValue());
    }
}
