/*
 * Receives image loader callbacks and, when a load completes, puts the bitmap into the target
 * image view and tags that view with the URI it now shows; cancelled, failed and started loads do
 * nothing.
 */
package com.pelnovan.android.fragment.contests;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.walkingdead.R;

public class ContestImageLoadListener implements ImageLoadingListener{

	final ContestListFragment owner;

	public ContestImageLoadListener(ContestListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null) {
			ImageView imageView = (ImageView) view;
			imageView.setImageBitmap(loadedImage);
			((ImageView) view).setTag(R.id.tag_image_id, imageUri);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
