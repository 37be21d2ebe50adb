/*
 * Two static helpers that keep no state and return at once on null input. For zooming, a throwaway
 * full-screen dialog holds a single ImageView. For sharing, the bitmap is written into the shared
 * image store, and the returned content address is handed to a send chooser.
 */
package com.pelnovan.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * Screen helpers that work on an activity: a zoomed view of an image, and sharing an image.
 */
public class ActivityUtils {

	/**
	 * Shows the bitmap full screen over the activity; a tap anywhere closes it. A null bitmap or
	 * a finishing activity shows nothing.
	 */
	public static void showZoomedImage(Activity activity, Bitmap bitmap) {
		if (activity == null || activity.isFinishing() || bitmap == null) {
			return;
		}

		// The translucent full-screen theme keeps the activity visible behind the dimmed backdrop
		// set below.
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setAdjustViewBounds(true);
		image.setImageBitmap(bitmap);
		// Alpha 0xCC is 204 of 255, so the backdrop is about 80% opaque black. The view fills the
		// dialog (MATCH_PARENT), which is why its click listener catches a tap anywhere on screen.
		image.setBackgroundDrawable(new ColorDrawable(Color.argb(0xCC, 0, 0, 0)));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Stores the bitmap in the device's pictures and offers it to the apps that can send images.
	 * Does nothing when the bitmap is null or cannot be stored.
	 */
	public static void shareImage(Activity activity, Bitmap bitmap) {
		if (activity == null || bitmap == null) {
			return;
		}

		// The title carries the current time in milliseconds, so each share gets a distinct name.
		// insertImage returns null when the store refuses the write.
		String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
				"share_" + System.currentTimeMillis(), null);
		if (path == null) {
			Logger.log(ActivityUtils.class, "Could not store the image to share");
			return;
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
		// Grants the receiving app read access to the stream address it is handed.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(Intent.createChooser(share, null));
	}
}
