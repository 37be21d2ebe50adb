/*
 * Measures as a card-shaped slot: when the width is exact and the height is not, the height is
 * forced to width × 140 / 100, capped by an AT_MOST limit.
 */
package com.pelnovan.android.activity.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty card slot. It keeps the shape of a card: when its height is not fixed by the parent it
 * takes the height that fits its width.
 */
public class CardFrameLayout extends FrameLayout {

	/**
	 * The size of a card in dp; callers use it for the card's shape (height over width).
	 */
	public static final float cardWidth = 100f;
	public static final float cardHeight = 140f;

	public CardFrameLayout(Context context) {
		super(context);
	}

	public CardFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// An exact height from the parent, or a width that is not exact, leaves measuring to
		// FrameLayout unchanged.
		if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Example: a width of 300 px gives 300 * 140 / 100 = 420 px, and under an AT_MOST of
			// 400 it becomes 400; the int cast drops any fraction.
			int height = (int) (width * cardHeight / cardWidth);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
