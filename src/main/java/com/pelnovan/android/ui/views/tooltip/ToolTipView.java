/*
 * show measures a TextView balloon against the overlay's size, works out its margins from the
 * anchor and clamps them inside the overlay. It then adds the balloon with a fade-in and takes
 * clicks on the whole overlay; hide undoes both. Each show calls hide first, so there is never
 * more than one balloon child.
 */
package com.pelnovan.android.ui.views.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A full-size overlay that shows one text balloon next to a point of the window, below the
 * anchor when it sits in the upper half, above it otherwise. A tap anywhere closes the balloon.
 * While no balloon shows, touches pass through to the views below.
 */
public class ToolTipView extends FrameLayout implements View.OnClickListener {

	private static final int BALLOON_COLOR = Color.argb(0xEE, 0x20, 0x20, 0x20);

	private final int margin;

	public ToolTipView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		margin = dp(8);
	}

	/**
	 * Shows the text next to the anchor.
	 *
	 * @param anchor x and y of the anchor in window coordinates, then its width and height
	 * @param text the text of the balloon
	 */
	public void show(int[] anchor, String text) {
		hide();

		int[] own = new int[2];
		getLocationInWindow(own);
		// Before the first layout the overlay has no size, so the display's pixel size is used.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;

		// The overlay's own window position is subtracted to turn the anchor into coordinates
		// inside the overlay.
		int anchorX = anchor[0] - own[0];
		int anchorY = anchor[1] - own[1];
		int anchorW = anchor.length > 2 ? anchor[2] : 0;
		int anchorH = anchor.length > 3 ? anchor[3] : 0;

		TextView balloon = new TextView(getContext());
		balloon.setText(text);
		balloon.setTextColor(Color.WHITE);
		balloon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		balloon.setGravity(Gravity.CENTER);
		balloon.setPadding(dp(12), dp(8), dp(12), dp(8));
		GradientDrawable background = new GradientDrawable();
		background.setColor(BALLOON_COLOR);
		background.setCornerRadius(dp(6));
		balloon.setBackgroundDrawable(background);

		int maxWidth = Math.max(width * 2 / 3, dp(120));
		balloon.setMaxWidth(maxWidth);
		balloon.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
		int balloonW = balloon.getMeasuredWidth();
		int balloonH = balloon.getMeasuredHeight();

		int left = anchorX + anchorW / 2 - balloonW / 2;
		// The balloon is centred on the anchor and then kept a margin from both edges. For
		// example, width 1000, balloonW 300, margin 20 and an anchor centre at 950 give 800, then
		// 680.
		left = Math.max(margin, Math.min(left, width - balloonW - margin));
		int top;
		// An anchor centre above the middle puts the balloon below the anchor, otherwise above it;
		// the clamp after this may still move it over the anchor near an edge.
		if (anchorY + anchorH / 2 < height / 2) {
			top = anchorY + anchorH + margin;
		} else {
			top = anchorY - balloonH - margin;
		}
		top = Math.max(margin, Math.min(top, height - balloonH - margin));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.leftMargin = left;
		params.topMargin = top;
		addView(balloon, params);

		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(200);
		balloon.startAnimation(fadeIn);

		setOnClickListener(this);
		bringToFront();
	}

	/**
	 * Removes the balloon and lets touches through again.
	 */
	public void hide() {
		removeAllViews();
		setOnClickListener(null);
		// setOnClickListener makes a view clickable even when given null, so clickable is cleared
		// after it; the order matters.
		setClickable(false);
	}

	@Override
	public void onClick(View v) {
		hide();
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
