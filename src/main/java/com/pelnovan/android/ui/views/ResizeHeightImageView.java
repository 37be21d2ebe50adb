/*
 * An ImageView that, for a bitmap drawable, takes its full width from the width spec and sets the
 * height from the image's aspect ratio. When the image is narrower than that width, it replaces
 * the drawable with an upscaled bitmap. Other drawables use ImageView's normal measuring.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizeHeightImageView extends ImageView {

	private boolean resizing = false;
	
	public ResizeHeightImageView(Context context) {
		super(context);
	}
	
	public ResizeHeightImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public ResizeHeightImageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

    // Any failure falls back to the default measurement.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
		 
		    Drawable drawable = getDrawable();
		    if(!(drawable instanceof BitmapDrawable)) {
		    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		    } else if (drawable == null) {
		        setMeasuredDimension(0, 0);
		    } else {
		        // A 200 × 100 image with a width spec of 600 gives a ratio of 2 and a height of
		        // 300.
		        float imageSideRatio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
	            // Fill the view width and keep the image's aspect ratio for the height.
	            int updatedWidth = MeasureSpec.getSize(widthMeasureSpec);
	            int updatedHeight = (int)(updatedWidth / imageSideRatio);
	            // Only scales up: the 200 px image is replaced by a new 600 × 300 bitmap, scaled
	            // without filtering. A wider image keeps its drawable and is drawn according to
	            // the view's scale type.
	            if(drawable.getIntrinsicWidth() < updatedWidth) {
	            	Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
	            	Bitmap b2 = Bitmap.createScaledBitmap(bitmap, updatedWidth, updatedHeight, false);
	            	Drawable stretchedDrawable = new BitmapDrawable(getResources(), b2);
	                setImageDrawable(stretchedDrawable);
	            } 
	            // The height spec is not consulted; the ratio alone sets the height.
	            setMeasuredDimension(updatedWidth, updatedHeight);
		    }
		 
		} catch (Exception ex) {
		    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
