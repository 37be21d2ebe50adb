package com.pelnovan.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovan.android.AttrStyleables;
import com.pelnovan.walkingdead.R;

/**
 * A rectangle (view) with one slanted side edge; slantLeft and slantRight
 * choose on which side the slant is and in which direction it runs.
 * The top and bottom edges are NOT slanted. 
 */
public class ShearedRectangle extends View {

	// =========================================
	// Private Members
	// =========================================

	Paint paint;
	/**
	 * Rebuilt only when the measured size changes; see onMeasure.
	 */
	Path path;
	boolean slantLeft;
	boolean slantRight;
	int color;

	int lastWidth = 0;
	int lastHeight = 0;

	// =========================================
	// Constructors
	// =========================================

	public ShearedRectangle(Context context) {
		this(context, null);
	}

	public ShearedRectangle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShearedRectangle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.ShearedRectangle, defStyle, 0);
		slantLeft = a.getBoolean(0, false);
		slantRight = a.getBoolean(1, false);
		color = a.getColor(2, getResources().getColor(R.color.pelnovan_marigold));
		a.recycle();

		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		path = new Path();
	}

	// =========================================
	// Inherited Methods
	// =========================================

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);

		// Only regenerate a path if the dimensions change.
		if (width != lastWidth || height != lastHeight) {
			lastWidth = width;
			lastHeight = height;
			path.reset();
			// Every branch offsets one corner by 1.428148 times the height; height 50 gives about
			// 71.4 pixels.
			if (slantLeft && slantRight) {
				path.moveTo(0, 0);
				path.lineTo(width, 0);
				path.lineTo(width, height-0);
				path.lineTo(1.428148f * (height), height-0);
			} else if (slantLeft) {
				path.moveTo(1.428148f * (height), 0);
				path.lineTo(width, 0);
				path.lineTo(width, height-0);
				path.lineTo(0, height-0);
			} else if (slantRight) {
				path.moveTo(0, 0);
				path.lineTo(width, 0);
				path.lineTo(width - 1.428148f * (height), height-0);
				path.lineTo(0, height-0);
			} else {
				path.moveTo(0, 0);
				path.lineTo(width - 1.428148f * (height), 0);
				path.lineTo(width, height-0);
				path.lineTo(0, height-0);
			}
			path.close();
		}

		// The path uses the spec sizes, which can differ from the final measured size chosen here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	// =========================================
	// Public Methods
	// =========================================

	/**
	 * In case you are looking for how to align this thing, this result will tell you the
	 * clipping you need to add to assure alignment.
	 * @return
	 *   The horizontal shear: the last measured height multiplied by 1.428148.
	 */
	public float getShearWidth() {
		// Based on the last spec height seen in onMeasure, 0 before the first measure.
		return 1.428148f * (lastHeight);
	}
}
