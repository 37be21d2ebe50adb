/*
 * Image-loading callback for pack rows: when a download fails, it puts the stub logo on the target
 * view, and other loading events keep the base listener's behaviour.
 */
package com.pelnovan.android.adapter.f;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnovan.walkingdead.R;

/**
 * Custom image loading listener for store packs - shows default Pelnovan logo if download fails.
 */
class PackImageLoadingListener extends SimpleImageLoadingListener {

    final StorePacksAdapter adapter;

    PackImageLoadingListener(StorePacksAdapter adapter) {
        super();

        this.adapter = adapter;
    }

    /**
     * The view is cast to ImageView, so this listener must only be attached to image views.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((ImageView) view).setImageResource(R.drawable.stub_toppslogo);
    }
}
