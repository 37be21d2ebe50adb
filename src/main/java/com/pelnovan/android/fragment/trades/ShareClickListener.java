/*
 * Shares a snapshot of a trade card. It captures the tapped view's grandparent as a bitmap sized
 * by 800 and hands it to the share helper.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.util.ActivityUtils;
import com.pelnovan.android.util.ImageLoadHelper;

class ShareClickListener implements View.OnClickListener {

    final TradesListAdapter adapter;

    ShareClickListener(TradesListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The grandparent is the card view being captured; if the button is not attached two
        // levels deep, nothing is shared.
        if (view.getParent() != null && view.getParent().getParent() != null) {
            View cardFlipperView = (View) view.getParent().getParent();
            ActivityUtils.shareImage(adapter.fragment.getActivity(), ImageLoadHelper.captureViewBitmap(cardFlipperView,
                    800));
        }
    }

}
