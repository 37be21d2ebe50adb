/*
 * On click, captures the given trade layout as a bitmap, passing 800 to the capture helper, and
 * hands the result to the activity's image-share flow.
 */
package com.pelnovan.android.fragment.trades;

import android.graphics.Bitmap;
import android.view.View;

import com.pelnovan.android.util.ActivityUtils;
import com.pelnovan.android.util.ImageLoadHelper;

class ShareClickListener2 implements View.OnClickListener {

    final TradeConfirmFragment fragment;
    final View view;

    ShareClickListener2(TradeConfirmFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Bitmap image = ImageLoadHelper.captureViewBitmap(view, 800);
        ActivityUtils.shareImage(fragment.getActivity(), image);
    }
}
