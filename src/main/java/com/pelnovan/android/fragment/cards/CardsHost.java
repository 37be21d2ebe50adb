/*
 * Host contract the card fragments call to select a page, get the two card adapters and refresh
 * matches.
 */
package com.pelnovan.android.fragment.cards;

import com.pelnovan.android.adapter.MiniCardAdapter;

public interface CardsHost {
    public void selectPage(int position);

    public PlayerMiniCardAdapter getCardAdapter();

    public MiniCardAdapter getMiniCardAdapter();

    public void refreshMatches();
}
