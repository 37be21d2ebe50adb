/*
 * Image-load callbacks used by BulletinAdapter for its icons. The icon is blanked when a load
 * starts, fails or is cancelled. Only a completed load writes the URI under tag_image_id, the tag
 * the adapter compares against before requesting the same image again.
 */
package com.pelnovan.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.walkingdead.R;

/** Remembers the loaded bulletin image URL on the view and clears it otherwise. */
class BulletinImageListener implements ImageLoadingListener {

    final BulletinAdapter adapter;

    BulletinImageListener(BulletinAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onLoadingStarted(String imageUri, View view) {
        // Each callback ignores a null view; the cast to ImageView assumes the loader was given an
        // ImageView.
        if (view != null) {
            ((ImageView)view).setImageDrawable(null);
        }
    }

    @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view != null) {
            ((ImageView)view).setImageDrawable(null);
        }
    }

    @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setTag(R.id.tag_image_id, imageUri);
        }
    }

    @Override public void onLoadingCancelled(String imageUri, View view) {
        if (view != null) {
            ((ImageView)view).setImageDrawable(null);
        }
    }
}
