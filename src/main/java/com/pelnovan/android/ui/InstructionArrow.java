/*
 * Builds and draws an instruction balloon's arrow: updateArrow sets an anchor on a given
 * rectangle, runs a line from it arrowLength in one of four directions and shapes a triangular
 * head there, sized to the balloon's arrowSize; drawArrow paints the line and head. updateArrow
 * must run before drawArrow, since it creates the anchor and path that drawArrow reads.
 */
package com.pelnovan.android.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class InstructionArrow {
	final InstructionBalloon balloon;
	private float arrowLength;
	private float offsetX;
	private float offsetY;
	private InstructionBalloon.InstructionArrowDirection direction;
	private PointF anchorPoint;
	private PointF tipPoint;
	private PointF leftPoint;
	private PointF rightPoint;
	private Path arrowPath;

	public InstructionArrow(InstructionBalloon balloon,
			float offsetX, float offsetY, float arrowLength,
			InstructionBalloon.InstructionArrowDirection direction) {
		this.balloon = balloon;
		this.direction = direction;
		this.arrowLength = arrowLength;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void updateArrow(RectF rect) {
		// Offsets are fractions of the rectangle's size from its centre: for a rect 200 wide
		// centred at x 100, offsetX 0.5 puts the anchor at x 200, the right edge.
		this.anchorPoint = new PointF(rect.centerX() + this.offsetX
				* rect.width(), rect.centerY() + this.offsetY * rect.height());
		switch (this.direction) {
		case UP:
			this.tipPoint = new PointF(this.anchorPoint.x, this.anchorPoint.y
					- this.arrowLength);
			// Each case makes a triangle 40 across and 30 deep with its point at the tip, opening
			// back toward the anchor.
			this.leftPoint = new PointF(this.tipPoint.x - 20.0F,
					this.tipPoint.y + 30.0F);
			this.rightPoint = new PointF(this.tipPoint.x + 20.0F,
					this.tipPoint.y + 30.0F);
			break;
		case LEFT:
			this.tipPoint = new PointF(this.anchorPoint.x - this.arrowLength,
					this.anchorPoint.y);
			this.leftPoint = new PointF(this.tipPoint.x + 30.0F,
					this.tipPoint.y - 20.0F);
			this.rightPoint = new PointF(this.tipPoint.x + 30.0F,
					this.tipPoint.y + 20.0F);
			break;
		case DOWN:
			this.tipPoint = new PointF(this.anchorPoint.x, this.anchorPoint.y
					+ this.arrowLength);
			this.leftPoint = new PointF(this.tipPoint.x - 20.0F,
					this.tipPoint.y - 30.0F);
			this.rightPoint = new PointF(this.tipPoint.x + 20.0F,
					this.tipPoint.y - 30.0F);
			break;
		// Any direction not listed, RIGHT included, points the arrow right.
		default:
			this.tipPoint = new PointF(this.anchorPoint.x + this.arrowLength,
					this.anchorPoint.y);
			this.leftPoint = new PointF(this.tipPoint.x - 30.0F,
					this.tipPoint.y - 20.0F);
			this.rightPoint = new PointF(this.tipPoint.x - 30.0F,
					this.tipPoint.y + 20.0F);
		}

		this.arrowPath = new Path();
		this.arrowPath.moveTo(this.leftPoint.x, this.leftPoint.y);
		this.arrowPath.lineTo(this.tipPoint.x, this.tipPoint.y);
		this.arrowPath.lineTo(this.rightPoint.x, this.rightPoint.y);
		this.arrowPath.close();

		// Scale the arrow head to the balloon's arrow size
		Matrix matrix = new Matrix();
		RectF pathBounds = new RectF();
		this.arrowPath.computeBounds(pathBounds, true);
		// Both axes are scaled about the head's own centre so its bounding box becomes arrowSize
		// on each side; the tip therefore no longer sits exactly arrowLength from the anchor.
		matrix
				.setScale(this.balloon.arrowSize / pathBounds.width(),
						this.balloon.arrowSize / pathBounds.height(),
						pathBounds.centerX(), pathBounds.centerY());
		this.arrowPath.transform(matrix);
	}

	public void drawArrow(Canvas canvas, Paint paint) {
		RectF pathBounds = new RectF();
		this.arrowPath.computeBounds(pathBounds, true);
		// The line ends at the head's centre rather than its tip, so it meets the scaled head
		// whatever its size.
		canvas.drawLine(this.anchorPoint.x, this.anchorPoint.y,
				pathBounds.centerX(), pathBounds.centerY(), paint);
		canvas.drawPath(this.arrowPath, paint);
	}
}
