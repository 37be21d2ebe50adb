/*
 * Draws a row of starCount five-pointed stars showing a fractional rating: the first
 * numFilledStars are filled, a background-coloured rectangle covers the right part of a partial
 * star, and the rest are outlined. Star paths are rebuilt from a shared unit star when the view is
 * measured or the filled count or spacing is set, and bounds holds the cover rectangle. Touch
 * selection through StarsTouchListener sets whole counts only.
 */
package com.pelnovan.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovan.android.AttrStyleables;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class StarsCollection extends View {
	/**
	 * Ten vertices of a unit star, built by the static block and scaled into each star's path.
	 */
	public static final ArrayList<PointF> starPoints = new ArrayList<PointF>();

	public Rect bounds;
	public Paint backgroundPaint;
	public Paint fillPaint;
	public ArrayList<Path> starPaths;
	public int starColor;
	public float numFilledStars;
	public float starScale;
	public float spacing;
	public int starCount;
	private int viewWidth;
	private float halfStarWidth;
	/**
	 * Width-to-height ratio of one star's box: onMeasure and updateBounds divide the star width by
	 * it, and rebuildPaths multiplies half a star's width by it to get the star radius.
	 */
	private float aspectRatio = 1.0514622f;

	public StarsCollection(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrStyleables.StarsCollection, defStyle, 0);
		// Attribute index 0 is the spacing (5 dp by default), 1 the star colour, 2 the background
		// colour of the cover rectangle.
		spacing = a.getDimension(0, ImageLoadHelper.dpToPx(context, 5.0f));
		starColor = a.getColor(1,
				getResources().getColor(R.color.pelnovan_primary));
		int bgColor = a.getColor(2,
				getResources().getColor(R.color.bg_view_general));
		a.recycle();

		starCount = 5;
		starScale = 10;
		numFilledStars = 3;
		// A nonzero width until the first measure replaces it through rebuildPaths.
		viewWidth = 100;
		starPaths = new ArrayList<Path>(starCount);
		for (int i = 0; i < starCount; i++) {
			starPaths.add(new Path());
		}

		fillPaint = new Paint();
		fillPaint.setColor(starColor);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(getResources().getDimensionPixelSize(
				com.pelnovan.walkingdead.R.dimen.star_stroke_width));

		backgroundPaint = new Paint();
		backgroundPaint.setColor(bgColor);

		bounds = new Rect(0, 0, 0, 0);
	}

	public StarsCollection(Context context) {
		this(context, null, 0);
	}

	public StarsCollection(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);

		// Height fits one star: width 500 and spacing 10 give (500 - 40) / 5 = 92 per star, and 92
		// / 1.0514622 ≈ 87 px.
		int height = (int) ((width - (starCount - 1) * spacing) / starCount / aspectRatio);

		super.onMeasure(View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
				height, View.MeasureSpec.EXACTLY));

		rebuildPaths();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before the first measure bounds is empty, so nothing is drawn.
		if (viewWidth == 0 // initialization protection
				|| bounds.height() == 0) // bounds not computed yet
			return;

		int numF = (int) Math.ceil(numFilledStars);
		for (int i = 0; i < numF; i++) { // draw ceil(numFilledStars) filled
											// stars
			fillPaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(starPaths.get(i), fillPaint);
		}

		// cover the unfilled part of the last partial star
		canvas.drawRect(bounds, backgroundPaint);

		// Outlines start at floor(numFilledStars): with 2.5 filled, stars 0 to 2 are filled, the
		// cover hides the right half of star 2, and stars 2 to 4 get outlines.
		for (int i = (int) numFilledStars; i < starCount; i++) { // outline the remaining
																// stars
			fillPaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(starPaths.get(i), fillPaint);
		}
	}

	static {
		// Vertices alternate between outer radius 1 and the inner radius every 36 degrees,
		// starting at 18; negating the sine puts the 90 degree vertex at (0, -1), straight up on
		// screen.
		int points = 10;
		double radius = 1.0f;
		double pointRatio = 0.3819660113;

		for (int i = 0; i < 10; ++i) {
			radius = (i % 2 == 0 ? 1.0f : pointRatio);
			double theta = Math.toRadians(i * 360 / points + 18);
			double x = -Math.cos(theta) * radius;
			double y = -Math.sin(theta) * radius;

			starPoints.add(new PointF((float) x, (float) y));
		}
	}

	private void rebuildPaths() {
		viewWidth = getMeasuredWidth();
		halfStarWidth = (viewWidth - (starCount - 1) * spacing) / starCount / 2;
		starScale = halfStarWidth * aspectRatio;

		starPaths = new ArrayList<Path>(starCount);

		for (int i = 0; i < starCount; i++) {
			Path starPath = new Path();

			// Star i is centred at i * (star width + spacing) plus half a star; a yOffset equal to
			// the radius puts the top point at y 0.
			float xOffset = i * halfStarWidth * 2 + i * spacing + halfStarWidth;
			float yOffset = starScale;

			for (int j = 0; j < 10; j++) {
				PointF point = starPoints.get(j);
				PointF scaledPoint = new PointF(point.x, point.y);
				scaledPoint.x *= starScale;
				scaledPoint.y *= starScale;
				scaledPoint.x += xOffset;
				scaledPoint.y += yOffset;

				if (j == 0)
					starPath.moveTo(scaledPoint.x, scaledPoint.y);
				else
					starPath.lineTo(scaledPoint.x, scaledPoint.y);
			}

			starPath.close();
			starPaths.add(starPath);
		}

		updateBounds();
		ViewCompat.postInvalidateOnAnimation(this);
	}

	final void updateBounds() {
		// The cover starts after numFilledStars star widths plus the gaps before the partial star:
		// 2.5 filled, width 92, spacing 10 gives 2 * 10 + 230 = 250, the middle of star 2 (204 to
		// 296).
		int right = (int) (((int) Math.ceil(numFilledStars) - 1) * spacing + numFilledStars
				* halfStarWidth * 2);
		int bottom = (int) (halfStarWidth * 2 / aspectRatio);
		bounds = new Rect(right, 0, viewWidth, bottom);
	}

	public void setNumFilledStars(float numFilledStars) {
		this.numFilledStars = numFilledStars;
		rebuildPaths();
	}

	public float getNumFilledStars() {
		return this.numFilledStars;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
		rebuildPaths();
	}

	public void enableTouchSelection() {
		this.setOnTouchListener(new StarsTouchListener(this));
	}

	public void setStarColor(int color) {
		starColor = color;
	}
}
