/*
 * Clips its children's drawing to a path built from CardMaskTemplate points, and rebuilds the path
 * only when the masks are replaced or the view's size changes. buildMaskPath is shared with
 * CardFlipper, which clips its two faces the same way.
 */
package com.pelnovan.android.activity.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelnovan.android.database.CardMaskTemplate;

import java.util.ArrayList;

/**
 * One side of a card whose content is cut to the card's shape. The shape comes from mask
 * templates whose points are fractions of the card's width and height; the back is the mirror
 * image of the front.
 */
public class CardRelativeLayout extends RelativeLayout {

	private ArrayList<CardMaskTemplate> masks;
	private boolean back;
	private Path clipPath;
	/**
	 * -1 until the first masked draw, so the first size comparison always forces a build.
	 */
	private int pathWidth = -1;
	private int pathHeight = -1;

	public CardRelativeLayout(Context context) {
		super(context);
	}

	public CardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Cuts the content to the shape of the masks; null or empty masks show the whole layout.
	 *
	 * @param back true for the back of the card, which mirrors the shape
	 */
	public void applyMasks(ArrayList<CardMaskTemplate> masks, boolean back) {
		this.masks = masks;
		this.back = back;
		// Nulling the cached path makes the next dispatchDraw rebuild it for the new masks and
		// side.
		this.clipPath = null;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// A zero size means the layout is not laid out yet, so it draws without clipping rather
		// than building a path at zero size.
		if (masks == null || masks.isEmpty() || getWidth() == 0 || getHeight() == 0) {
			super.dispatchDraw(canvas);
			return;
		}

		if (clipPath == null || pathWidth != getWidth() || pathHeight != getHeight()) {
			pathWidth = getWidth();
			pathHeight = getHeight();
			clipPath = buildMaskPath(masks, back, pathWidth, pathHeight);
		}

		int save = canvas.save();
		// Only the children are clipped: dispatchDraw draws the children, and the layout's own
		// background is drawn before it.
		canvas.clipPath(clipPath);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(save);
	}

	/**
	 * Builds the outline of the masks scaled to width by height. Each MOVE_T0 step starts a new
	 * closed outline; LINE_TO takes one point and CUBIC_TO two control points and an anchor.
	 */
	static Path buildMaskPath(ArrayList<CardMaskTemplate> masks, boolean mirrored, float width, float height) {
		Path path = new Path();
		boolean open = false;

		for (CardMaskTemplate mask : masks) {
			ArrayList<PointF> points = mask.getPoints();
			// Each point becomes an x,y pair in pixels; for example, point (0.2, 0.5) on a 300×420
			// card gives (60, 210), or (240, 210) when mirrored, because x becomes 1 - 0.2.
			float[] xy = new float[points.size() * 2];
			for (int i = 0; i < points.size(); i++) {
				PointF p = points.get(i);
				xy[i * 2] = (mirrored ? 1f - p.x : p.x) * width;
				xy[i * 2 + 1] = p.y * height;
			}

			switch (mask.getControlType()) {
				case MOVE_T0:
					// open records whether an outline is in progress; steps before the first
					// MOVE_T0 draw from the path's starting point at (0, 0).
					if (open) {
						path.close();
					}
					path.moveTo(xy[0], xy[1]);
					open = true;
					break;
				case LINE_TO:
					path.lineTo(xy[0], xy[1]);
					break;
				case CUBIC_TO:
					// A CUBIC_TO step needs at least three points to fill the six coordinates read
					// here.
					path.cubicTo(xy[0], xy[1], xy[2], xy[3], xy[4], xy[5]);
					break;
			}
		}

		if (open) {
			path.close();
		}
		return path;
	}
}
