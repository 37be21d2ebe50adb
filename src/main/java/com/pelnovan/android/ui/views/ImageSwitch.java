/*
 * Shows a track drawable with a sliding thumb drawable at the right edge of a CompoundButton, with
 * the text to its left. thumbPosition is the thumb's offset in pixels, from 0 when unchecked to
 * getThumbScrollRange() when checked. setChecked and onLayout snap it to an end, and dragging
 * moves it in between. onLayout computes the switch rectangle that onDraw, hitThumb and drag
 * handling read. A press on the thumb that moves past the touch slop becomes a drag; on release,
 * fling speed or the thumb's half of the track picks the state. Other touches go to the base
 * button.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.pelnovan.android.AttrStyleables;

/**
 * An image version of the {@link android.widget.Switch} widget.
 */
public class ImageSwitch extends CompoundButton {
	
	// =========================================
	// Private Members
	// =========================================
	private static final int[] checkedStateSet = { android.R.attr.state_checked };

	/**
	 * Both come from styled attributes. onMeasure and jumpDrawablesToCurrentState call them
	 * without a null check, so a layout must supply both.
	 */
	private Drawable thumbDrawable;
	private Drawable trackDrawable;

	/**
	 * onMeasure sets these from the drawables' intrinsic sizes, raising switchWidth to
	 * switchMinWidth when it is smaller.
	 */
	private int thumbWidth;
	private int switchWidth;
	private int switchHeight;
	private int switchMinWidth;

	/**
	 * The thumb's offset in pixels from the inner left edge of the track, kept between 0 and
	 * getThumbScrollRange().
	 */
	private float thumbPosition;

	/**
	 * The switch rectangle in view coordinates, written by onLayout.
	 */
	private int switchLeft;
	private int switchTop;
	private int switchRight;
	private int switchBottom;
	/**
	 * 0 means idle, 1 means pressed on the thumb but not yet moved past touchSlop, and 2 means
	 * dragging.
	 */
	private int touchState;
	private int touchSlop;
	private float downX;
	private float downY;
    /**
     * onTouchEvent feeds it every event. It is cleared when a touch ends without a drag, and
     * stopDrag reads it for fling speed.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int minFlingVelocity;

	private final Rect paddingRect = new Rect();

	// =========================================
	// Constructors
	// =========================================

	public ImageSwitch(Context context) {
		this(context, null);
	}

	public ImageSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, AttrStyleables.ImageSwitch, defStyle, 0);
		thumbDrawable = a.getDrawable(0);
		trackDrawable = a.getDrawable(1);
		// A minimum width in pixels; 0 when absent, which lets the track's intrinsic width decide.
		switchMinWidth = a.getDimensionPixelSize(2, 0);
		a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        refreshDrawableState();
		// setChecked runs again now that the track is known. thumbWidth and switchWidth stay 0
		// until onMeasure, so onLayout sets the position once more.
		setChecked(isChecked());
		setClickable(true);
	}

	// =========================================
	// Inherited Methods
	// =========================================

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		thumbWidth = thumbDrawable.getIntrinsicWidth();
		switchHeight = trackDrawable.getIntrinsicHeight();

		switchWidth = Math.max(switchMinWidth, trackDrawable.getIntrinsicWidth());

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Grows the height to fit the track when the text alone measured shorter. The width keeps
		// its measured size and state.
		if (getMeasuredHeight() < switchHeight) {
			setMeasuredDimension(getMeasuredWidthAndState(), switchHeight);
		}
	}

	/**
	 * The hit box covers the thumb's current horizontal span over the full switch height, widened
	 * by touchSlop on every side so a slightly missed press still grabs it.
	 */
	private boolean hitThumb(float x, float y) {
        final int thumbTop = switchTop - touchSlop;
        final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int thumbRight = thumbLeft + thumbWidth +
                touchSlop;
        final int thumbBottom = switchBottom + touchSlop;
        return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        velocityTracker.addMovement(event);
   	    final int action = event.getActionMasked();
   	    switch(action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                // A press off the thumb leaves touchState at 0, so only the base button handles
                // it.
                if (isEnabled() && hitThumb(x, y)) {
                    touchState = 1;
                    downX = x;
                    downY = y;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                switch(touchState) {
                    case 1: {
                        final float x = event.getX();
                        final float y = event.getY();
                        // Movement past the slop on either axis starts the drag. The parent is
                        // asked not to intercept, so a scrolling container does not take the
                        // gesture. The down point moves here so the thumb does not jump by the
                        // slop.
                        if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                            touchState = 2;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            downX = x;
                            downY = y;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        final float x = event.getX();
                        // The new position is the old one plus the finger's movement, clamped to
                        // the track: with range 40 and position 30, a move of +15 gives 40. downX
                        // changes only when the thumb moves, so after hitting an end the finger
                        // must return to where the thumb stopped before it moves again.
                        final float newPos = Math.max(0,
                                Math.min(x - downX + thumbPosition, getThumbScrollRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            downX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A finished drag is consumed here, so the base button never treats this release
                // as a click and toggles a second time.
                if (touchState == 2) {
                    stopDrag(event);
                    return true;
                }
                // Not a drag: reset state and let the base button handle the release, where a tap
                // toggles.
                touchState = 0;
                velocityTracker.clear();
                break;
            }
            
   	    }
		return super.onTouchEvent(event);
	}

    private void cancelTouch(MotionEvent event) {
        // Sends the base class a copy of the event as a cancel, so its pressed state clears
        // without a click. Only the copy is recycled.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void stopDrag(MotionEvent event) {
        touchState = 0;

        // Only a release while enabled commits a new state; a cancel, or a disabled view, snaps
        // the thumb back to the current state.
        boolean commitChange = event.getAction() == MotionEvent.ACTION_UP &&
                isEnabled();

        cancelTouch(event);

        if (commitChange) {
            // Velocity is in pixels per second. A fling faster than the system minimum decides by
            // direction, with rightward meaning checked; otherwise the half of the track the thumb
            // is in decides.
            velocityTracker.computeCurrentVelocity(1000);
            float xvel = velocityTracker.getXVelocity();
            boolean newState = false;
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = getTargetCheckedState();
            }
            applyChecked(newState);
        } else {
            applyChecked(isChecked());
        }
    }

    private void applyChecked(boolean newState) {
        setChecked(newState);
    }

    private boolean getTargetCheckedState() {
        // Uses integer halving: with range 41 the half is 20, so a thumb at 20 or more counts as
        // checked.
        return thumbPosition >= getThumbScrollRange() / 2;
    }

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		thumbPosition = checked ? getThumbScrollRange() : 0;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Recomputed here because the scroll range depends on widths that exist only after
		// measuring.
		thumbPosition = isChecked() ? getThumbScrollRange() : 0;

		// The switch is right-aligned inside the padding, and getCompoundPaddingRight reserves the
		// same width so the text does not overlap it.
		final int switchRight = getWidth() - getPaddingRight();
		final int switchLeft = switchRight - switchWidth;
        int switchTop = 0;
        int switchBottom = 0;
        // Any other vertical gravity falls through to top. With no vertical padding, height 60 and
        // switchHeight 30, CENTER_VERTICAL gives top 15 and bottom 45.
        switch (getGravity()&Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

		this.switchLeft = switchLeft;
		this.switchTop = switchTop;
		this.switchBottom = switchBottom;
		this.switchRight = switchRight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int switchLeft = this.switchLeft;
		final int switchTop = this.switchTop;
		final int switchRight = this.switchRight;
		final int switchBottom = this.switchBottom;

		trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
		trackDrawable.draw(canvas);

		canvas.save();
		
		// Clips to the track's area inside its left and right padding, so the thumb, whose bounds
		// reach out by its own padding, cannot draw beyond it. save and restore drop the clip
		// afterwards. paddingRect is scratch space that each getPadding call overwrites.
		trackDrawable.getPadding(paddingRect);
		int switchInnerLeft = switchLeft + paddingRect.left;
		int switchInnerRight = switchRight - paddingRect.right;
		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

		thumbDrawable.getPadding(paddingRect);
		final int thumbPos = (int) (thumbPosition + 0.5f);
		// The thumb's bounds extend by its own padding on both sides, so its visible part starts
		// thumbPos past the inner left edge and is thumbWidth wide.
		int thumbLeft = switchInnerLeft - paddingRect.left + thumbPos;
		int thumbRight = switchInnerLeft + thumbPos + thumbWidth + paddingRect.right;
		
		thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		thumbDrawable.draw(canvas);
		
		canvas.restore();
	}

	@Override
	public int getCompoundPaddingRight() {
		// Adds the switch width so the base button lays its text out to the left of the switch.
		int padding = super.getCompoundPaddingRight() + switchWidth;
		return padding;
	}

	private int getThumbScrollRange() {
		// Returns 0 while the track is null, so setChecked can run before the drawables are read.
		if (trackDrawable == null) {
			return 0;
		} else {
			trackDrawable.getPadding(paddingRect);
			// The thumb's free travel inside the track: switchWidth 100, thumb 40 and track
			// padding of 5 on each side give 50 px.
			return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so the checked state can be merged into the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, checkedStateSet);
		}
		return drawableState;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Passes the new state, such as checked or pressed, to both drawables so state-list
		// drawables change image.
		final int[] myDrawableState = getDrawableState();
		if (thumbDrawable != null) thumbDrawable.setState(myDrawableState);
		if (trackDrawable != null) trackDrawable.setState(myDrawableState);

		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Lets the two drawables invalidate and animate through this view.
		return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
	}

	@Override
	public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        thumbDrawable.jumpToCurrentState();
        trackDrawable.jumpToCurrentState();
    }
}
