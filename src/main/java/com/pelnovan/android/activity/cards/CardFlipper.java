/*
 * Keeps two child views as the faces of one card and switches between them, either at once through
 * setShowingFront or by a two-half rotation in flipAnimated. showingFront is the one piece of
 * state that every public flip, show and query method reads or writes, and most of those methods
 * are aliases over flip, setShowingFront and flipAnimated with direction 1 or -1. An animated flip
 * stores its AnimatorSet in flipAnimation so that a later flip, setShowingFront or release can
 * cancel it, and the listener's onDismiss fires when a flip completes. drawChild clips each face
 * to a mask path and caches that path per view size.
 */
package com.pelnovan.android.activity.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnovan.android.database.CardMaskTemplate;

import java.util.ArrayList;

/**
 * A card with two faces: its first child is the front and its second the back. Only one face
 * shows at a time; a flip turns the card around its vertical axis, either at once or animated.
 * The faces are cut to the card's mask shape when one is set (the back mirrored).
 */
public class CardFlipper extends FrameLayout {

	/**
	 * The whole flip in milliseconds; each half (turning out, turning in) takes 200 ms.
	 */
	private static final long FLIP_DURATION = 400L;

	private boolean showingFront = true;
	private boolean animated = false;
	private Callback listener;
	private String cardId;
	private ArrayList<CardMaskTemplate> masks;
	private Path frontPath;
	private Path backPath;
	/**
	 * The size the cached paths were built for; -1 means none yet, so the first masked draw always
	 * builds them.
	 */
	private int pathWidth = -1;
	private int pathHeight = -1;
	private AnimatorSet flipAnimation;

	public CardFlipper(Context context) {
		super(context);
	}

	public CardFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Applies the initial state to the inflated children, so the back starts hidden.
		showFace();
	}

	private View getFront() {
		return getChildAt(0);
	}

	private View getBack() {
		return getChildAt(1);
	}

	/**
	 * Shows the current face and hides the other one, with no rotation left on either.
	 */
	private void showFace() {
		View front = getFront();
		View back = getBack();
		if (front != null) {
			front.setRotationY(0f);
			// With no second child the front stays visible even when showingFront is false, so a
			// single-child card never goes blank.
			front.setVisibility(showingFront || back == null ? View.VISIBLE : View.INVISIBLE);
		}
		if (back != null) {
			back.setRotationY(0f);
			back.setVisibility(showingFront ? View.INVISIBLE : View.VISIBLE);
		}
	}

	public boolean isAnimated() {
		return animated;
	}

	public void setIsAnimated(boolean animated) {
		this.animated = animated;
	}

	public boolean isShowingFront() {
		return showingFront;
	}

	/**
	 * Shows the given face at once.
	 */
	public void setShowingFront(boolean showingFront) {
		// Cancelled first, so a running animation cannot overwrite the face chosen here.
		cancelFlip();
		this.showingFront = showingFront;
		showFace();
	}

	/**
	 * Turns the card over at once.
	 */
	public void flip() {
		setShowingFront(!showingFront);
	}

	/**
	 * Turns the card over with an animation, rotating to the right.
	 */
	public void flipAnimated() {
		flipAnimated(1f);
	}

	public void flipLeft() {
		flipAnimated(-1f);
	}

	public void flipRight() {
		flipAnimated(1f);
	}

	/**
	 * Turns the card over with an animation and tells the listener when it has turned.
	 */
	public void startFlip() {
		flipAnimated(1f);
	}

	/**
	 * In a card sheet the back, with its details, is the expanded state.
	 */
	public boolean isExpanded() {
		return !showingFront;
	}

	/**
	 * True while the back shows.
	 */
	public boolean isFlipped() {
		return !showingFront;
	}

	public void setFlipped(boolean flipped) {
		setShowingFront(!flipped);
	}

	public boolean isFlipping() {
		return animated;
	}

	public void flipNow() {
		flip();
	}

	public void showFront() {
		if (!showingFront) {
			flipAnimated(1f);
		}
	}

	public void showBack() {
		if (showingFront) {
			flipAnimated(1f);
		}
	}

	/**
	 * Back to the front face at once, with any flip in progress stopped.
	 */
	public void resetFlip() {
		setShowingFront(true);
	}

	public void setListener(Callback listener) {
		this.listener = listener;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	/**
	 * Cuts both faces to the shape of the masks; null shows the faces uncut.
	 */
	public void setCardMaskTemplate(ArrayList<CardMaskTemplate> masks) {
		this.masks = masks;
		this.frontPath = null;
		this.backPath = null;
		invalidate();
	}

	/**
	 * Stops any flip and drops the listener and the masks.
	 */
	public void release() {
		cancelFlip();
		listener = null;
		masks = null;
		frontPath = null;
		backPath = null;
	}

	private void cancelFlip() {
		if (flipAnimation != null) {
			// Cleared before cancel(), because cancelling runs the end listeners, and their
			// flipAnimation == set check must fail so a cancelled flip fires no onDismiss.
			AnimatorSet running = flipAnimation;
			flipAnimation = null;
			running.cancel();
		}
	}

	/**
	 * The face going away turns to its edge in the first half, the other face turns in from its
	 * edge in the second half. direction 1 turns to the right, -1 to the left.
	 */
	private void flipAnimated(float direction) {
		View from = showingFront ? getFront() : getBack();
		View to = showingFront ? getBack() : getFront();
		if (from == null || to == null) {
			// With a face missing there is nothing to animate: the state flips at once and
			// onDismiss fires straight away, as it would at the end of an animation.
			flip();
			if (listener != null) {
				listener.onDismiss();
			}
			return;
		}

		cancelFlip();
		// The state changes at the start, so isShowingFront reports the target face while the
		// animation is still running.
		showingFront = !showingFront;

		// A large camera distance, scaled by screen density, keeps the perspective of the Y
		// rotation shallow so the faces do not appear to swing out of the view.
		float distance = 8000 * getResources().getDisplayMetrics().density;
		from.setCameraDistance(distance);
		to.setCameraDistance(distance);
		// The incoming face starts edge-on, at -90 * direction, so it cannot be seen before its
		// half begins.
		to.setRotationY(-90f * direction);

		// Example with direction 1: out turns from 0 to 90 degrees over 0–200 ms, and in turns
		// from -90 to 0 over 200–400 ms; direction -1 negates both angles.
		ObjectAnimator out = ObjectAnimator.ofFloat(from, "rotationY", 0f, 90f * direction);
		out.setDuration(FLIP_DURATION / 2);
		ObjectAnimator in = ObjectAnimator.ofFloat(to, "rotationY", -90f * direction, 0f);
		in.setDuration(FLIP_DURATION / 2);
		in.setStartDelay(FLIP_DURATION / 2);

		final AnimatorSet set = new AnimatorSet();
		set.playTogether(out, in);
		set.addListener(new FlipAnimatorListener(this, this));
		set.addListener(new FlipPairAnimatorListener(this, from, to));
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only the set that is still recorded counts; a cancelled or replaced set finds a
				// different flipAnimation and stays silent.
				if (flipAnimation == set) {
					flipAnimation = null;
					if (listener != null) {
						listener.onDismiss();
					}
				}
			}
		});
		flipAnimation = set;
		set.start();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Draws without clipping when there are no masks, before layout (zero size), or for any
		// child other than the two faces.
		if (masks == null || masks.isEmpty() || getWidth() == 0 || getHeight() == 0
				|| (child != getFront() && child != getBack())) {
			return super.drawChild(canvas, child, drawingTime);
		}

		// The paths are rebuilt only after setCardMaskTemplate or release has nulled them, or
		// after the size changes; the back path is the mirrored shape.
		if (frontPath == null || pathWidth != getWidth() || pathHeight != getHeight()) {
			pathWidth = getWidth();
			pathHeight = getHeight();
			frontPath = CardRelativeLayout.buildMaskPath(masks, false, pathWidth, pathHeight);
			backPath = CardRelativeLayout.buildMaskPath(masks, true, pathWidth, pathHeight);
		}

		// While a face turns it is drawn uncut.
		if (child.getRotationY() != 0f) {
			return super.drawChild(canvas, child, drawingTime);
		}

		// save and restoreToCount keep the clip to this one child, so it never carries over to the
		// other face.
		int save = canvas.save();
		canvas.clipPath(child == getFront() ? frontPath : backPath);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(save);
		return more;
	}
}
