/*
 * A pager adapter for game center rows that inflates item_game_center_row, binds nothing, and
 * reports zero pages.
 */
package com.pelnovan.android.fragment.contests;

import android.content.Context;
import android.view.View;

import com.pelnovan.android.adapter.TemplatePagerAdapter;
import com.pelnovan.walkingdead.R;

/* package */class GameCenterRowAdapter extends TemplatePagerAdapter {
    final ContestDetailFragment owner;

    /* package */GameCenterRowAdapter(ContestDetailFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected int getLayoutResId() {
        // Each page would be inflated from this layout by the TemplatePagerAdapter base.
        return R.layout.item_game_center_row;
    }

    @Override
    protected void bindView(View v, int position) {
    }

    @Override
    public int getCount() {
        // Zero pages are reported whatever the owner holds.
        return 0;
    }
};
