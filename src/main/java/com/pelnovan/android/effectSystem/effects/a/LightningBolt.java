package com.pelnovan.android.effectSystem.effects.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One jagged bolt path from a start point to an end point, fading out over a lifetime of 500 ms.
 */
public class LightningBolt {

	private Paint corePaint;
	private Paint glowPaint;
	private Path path;
	private long startTime, lifetime;

	LightningBolt(long startTime, float startX, float startY, float endX, float endY) {
		buildBolt(startX, startY, endX, endY);

		// Create Paints to fill the path
		corePaint = new Paint();
		corePaint.setARGB(255, 250, 245, 255);
		corePaint.setStrokeWidth(8);
		corePaint.setStyle(Paint.Style.STROKE);

		glowPaint = new Paint();
		glowPaint.setARGB(32, 250, 245, 255);
		glowPaint.setStrokeWidth(40);
		glowPaint.setStyle(Paint.Style.STROKE);

		this.lifetime = 500;
		this.startTime = startTime;
	}

	/**
	 * timeDiff is on the same clock as startTime. Returns false once the bolt has fully faded. At
	 * 250 ms the core alpha is 255 - 255*250/500 = 128 and the glow alpha is 16, using integer
	 * division.
	 */
	public boolean update(long timeDiff) {
		long elapsedTime = timeDiff - this.startTime;
		boolean alive = true;

		if (elapsedTime >= lifetime) {
			alive = false;
			
			corePaint.setAlpha(0);
			glowPaint.setAlpha(0);
		}
		else {
			corePaint.setAlpha((int)(255  - 255*elapsedTime/lifetime));
			glowPaint.setAlpha((int)(32 -32*elapsedTime/lifetime));
		}
		
		return alive;
	}

	/**
	 * The glow is drawn first so the narrow core is painted over the wide halo.
	 */
	public void draw(Canvas canvas) {
		canvas.drawPath(path, glowPaint);
		canvas.drawPath(path, corePaint);
	}

	@SuppressWarnings("unchecked")
	private void buildBolt(float startX, float startY, float endX, float endY) {
		path = new Path();
		path.moveTo(startX, startY);

		PointF normal;

		// To construct the bolt we will move along the line from (x1, y1) to (x2, y2)
		// in increments of whatever size looks good. This is the distance between vertices
		// in the bolt.
		final float increment = 8;

		// To distribute the vertices we need a list of floats between 0 and 1 - this specifies
		// the proportion or "progress" along the bolt at which we introduce a new vertex. We get
		// them by starting with a zero and adding a bunch of random numbers. Sort the list and voila.

		PointF delta = new PointF(endX-startX, endY-startY);

		// First let's find the bolt's length
		float boltLength = delta.length();

		// Then find the unit vector perpendicular to the bolt
		normal = new PointF(delta.y, -delta.x);
		normal.x /= boltLength;
		normal.y /= boltLength;

		// The leading zero stays first after sorting, so the first gap is measured from the start
		// point.
		ArrayList rnums = new ArrayList<Float>();
		rnums.add(0f);

		// One random vertex per 8 px: a 200 px bolt gets 25 of them plus the leading zero.
		for (int i = 0; i < boltLength/increment; i++) {
			rnums.add((float)Math.random() * 1);
		}

		Collections.sort(rnums);

		// Range of the random sideways displacement, centered on the bolt's line
		float deviation = 500;

		PointF lastPoint = new PointF(startX, startY);

		float offsetAmount = 0;
		for (int i = 1; i < rnums.size(); i++) {
			float rnum = (Float) rnums.get(i);

			// How far the offset moves towards the new random target grows with the gap
			// since the previous vertex.
			float scale = boltLength * 0.004f * (rnum - (Float) rnums.get(i - 1));

			// if we're close to the end of the bolt, taper the offset so that the bolt ends
			// up exactly at (x2, y2).
			float envelope = rnum > 0.95f ? 20 * (1 - rnum) : 1;

			// Uniform in [-250, 250).
			float displacement = (float)Math.random() * deviation - deviation / 2;

			// This moves the offset a fraction scale of the way from its old value toward the new
			// displacement. With a 200 px bolt and a gap of 0.04, scale is 0.032. The envelope is
			// 1 at 0.95 and 0.5 at 0.975.
			offsetAmount = (displacement - (displacement - offsetAmount) * (1 - scale)) * envelope;

			PointF newPoint = new PointF(startX + delta.x * rnum + normal.x * offsetAmount,
					startY + delta.y * rnum + normal.y * offsetAmount);
			
			path.lineTo(newPoint.x, newPoint.y);

			lastPoint.x = newPoint.x;
			lastPoint.y = newPoint.y;
		}

		// The last segment lands on the exact end point.
		path.lineTo(endX, endY);
	}
}
