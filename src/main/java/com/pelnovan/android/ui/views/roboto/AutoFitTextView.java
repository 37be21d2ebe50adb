package com.pelnovan.android.ui.views.roboto;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pelnovan.android.AttrStyleables;

/**
 * Shrinks its text between a minimum and a maximum size until it fits the view width within
 * maxLines. The size given to setTextSize is kept as the maximum, and the size drawn may be
 * smaller.
 */
public class AutoFitTextView extends RobotoTextView {

	/**
	 * Pixels. The size search stops once the gap between its bounds drops below this value.
	 */
	private static final float DEFAULT_PRECISION = 0.5f;
	private static final int DEFAULT_MIN_TEXT_SIZE_SP = 8;

	private TextPaint paint;

	private boolean sizeToFit;
	private float maxTextSize;
	private float minTextSize;
	private float precision;
	private int maxLines;

	public AutoFitTextView(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public AutoFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	private void initAttributes(final Context context, final AttributeSet attrs, final int defStyle) {
		final int minTextSizeDefault = (int) context.getResources().getDisplayMetrics().scaledDensity * DEFAULT_MIN_TEXT_SIZE_SP;
        boolean sizeToFitTemp = true;
        int minTextSizeTemp = minTextSizeDefault;
        float precisionTemp = DEFAULT_PRECISION;

		if (attrs != null) {
			final TypedArray arr = context.obtainStyledAttributes(attrs, AttrStyleables.AutofitTextView, defStyle, 0);

			// Styleable indices as read here: 0 is the minimum size, 1 the precision, 2 the
			// sizeToFit flag.
			sizeToFitTemp = arr.getBoolean(2, true);
            minTextSizeTemp = arr.getDimensionPixelSize(0, minTextSizeDefault);
            precisionTemp = arr.getFloat(1, DEFAULT_PRECISION);
			arr.recycle();
		}

		paint = new TextPaint();

		// Each setter below calls refitText. maxTextSize is still 0 at this point, so the first
		// refits fall back to super.getTextSize().
		setSizeToFit(sizeToFitTemp);
		// This must call super.getTextSize(), because the overridden getTextSize returns
		// maxTextSize, which is still 0 here.
		setMaxTextSize(super.getTextSize());
		setRawMinTextSize(minTextSizeTemp);
		setPrecision(precisionTemp);
	}
	
	/**
	 * @return true if text size will adjust to fit the control
	 */
	public boolean isSizeToFit() {
		return sizeToFit;
	}
	
	/**
     * If set, the text size will be automatically resized to fit the layout.
     *
     * @param sizeToFit whether auto-text-resize should be used
     */
	public void setSizeToFit(final boolean sizeToFit) {
		this.sizeToFit = sizeToFit;
		refitText();
	}
	
	/**
	 * @return the current maximum text size for the control in pixels.
	 */
	@Override
	public float getTextSize() {
		// Returns the requested maximum, not the size currently drawn, which can be smaller after
		// fitting.
		return maxTextSize;
	}
	
	@Override
	public void setTextSize(int unit, float size) {
		// The converted size becomes the upper bound of the fit; it is not applied directly.
		setMaxTextSize(TypedValue.applyDimension(unit, size, getDisplayMetrics()));
	}

	@Override
	public void setTextSize(float size) {
		// A size without a unit is read as sp, as TextView does.
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	/**
	 * Sets the maximum text size to the specified value, in pixels.
	 */
	private void setMaxTextSize(final float maxTextSize) {
		this.maxTextSize = maxTextSize;
		refitText();
	}

	/**
	 * @return maximum text size for the control in pixels. If the maximum
	 *         text size has not been set, then this return the same size as
	 *         super.getTextSize().
	 */
	private float getMaxTextSize() {
		// Falls back while maxTextSize is 0 or negative, as it is until initAttributes sets it, so
		// early refits keep the current size.
		return maxTextSize <= 0 ? super.getTextSize() : maxTextSize;
	}

	/**
	 * @return the current minimum text size for the control in pixels.
	 */
	public float getMinTextSize() {
		return minTextSize;
	}

	/**
	 * Sets the minimum text size for this control.
	 * 
	 * @param unit the type of unit (e.g. TypedValue.COMPLEX_UNIT_SP) of the
	 *        minTextSize.
	 * @param minTextSize the minimum text size, in any units. This value will
	 *        be stored internally in pixels.
	 */
	public void setMinTextSizeUnit(final int unit, final float minTextSize) {
		setRawMinTextSize(TypedValue.applyDimension(unit, minTextSize, getDisplayMetrics()));
	}

	/**
	 * @return current display metrics for this view, or null if no context is available.
	 */
	private DisplayMetrics getDisplayMetrics() {
		return getContext() == null ? null : getContext().getResources().getDisplayMetrics();
	}

    /**
	 * Sets the minimum text size for this control, in "sp" units.
	 * 
	 * @param minTextSize the minimum text size, in sp units.
	 */
	public void setMinTextSize(final int minTextSize) {
		setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, minTextSize);
	}

	/**
	 * Sets the minimum text size for this control.
	 * 
	 * @param minTextSize the minimum text size, in pixels (will not be
	 *        converted).
	 */
	private void setRawMinTextSize(final float minTextSize) {
		this.minTextSize = minTextSize;
		refitText();
	}

	/**
	 * @return the precision, in pixels, at which the binary size search stops.
	 */
	public float getPrecision() {
		return precision;
	}

	/**
	 * Sets the precision, in pixels, for the binary search used to size text.
	 * The search stops once the remaining size range is smaller than this value.
	 */
	public void setPrecision(float precision) {
		this.precision = precision;
		refitText();
	}

	@Override
	public void setLines(int lines) {
		super.setLines(lines);
		// Kept here because getMaxLines is overridden to return this field.
		maxLines = lines;
		refitText();
	}

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		refitText();
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// Utility methods.

	/**
	 * Resizes this control's text size so that it fits within the given space
	 * with the given number of lines.
	 */
	private void refitText() {
		// A negative maxLines also turns fitting off, and the stored maximum is applied as it is.
		if (!isSizeToFit() || maxLines < 0) {
			// Do nothing and revert to default android implementation. Still
			// pass the stored size into the superclass, since we override
			// getTextSize().
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getMaxTextSize());

			return;
		}

		// Zero or negative before the first layout pass, which skips the search; onSizeChanged
		// refits once a width exists.
		final int targetWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float targetSize = getMaxTextSize();

		CharSequence text = getText();
		final TransformationMethod method = getTransformationMethod();
		if (method != null) {
			// Measure the text as it is displayed, so that widths match what is drawn.
			text = method.getTransformation(text, this);
		}

		final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

		// Only fit when there is some width and at least one line available.
		if (targetWidth > 0 && maxLines > 0) {
			// Start with the maximum size for the paint.
			paint.set(getPaint());
			// paint is a scratch copy of the view's paint, so trying sizes on it never changes the
			// paint the view draws with.
			paint.setTextSize(targetSize);

			// countLines leaves the paint at targetSize, which is the size the width check below
			// measures with.
			final int lineCount = countLines(text, paint, targetSize, targetWidth, metrics);

			// Whether a single line of text is wider than the view.
			final boolean singleLineOverflow = maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth;

			// Run the search if the text needs more than maxLines, or unless a single line overflows.
			if (lineCount > maxLines || !singleLineOverflow) {
				// getMaxLines() returns this view's field. With maxLines 1 the search decides on
				// width alone.
				targetSize = fitTextSize(text, paint, targetWidth, getMaxLines(), minTextSize, targetSize, getPrecision(), metrics);
			}
		}

		// Never go below the minimum text size.
		if (targetSize < minTextSize) {
			// This also applies when no search ran, so a maximum below the minimum is raised to
			// the minimum.
			targetSize = minTextSize;
		}

		// Done. Text sized to fit.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
	}

	/**
	 * Binary search for a text size between minTextSize and maxTextSize that fits the text into the
	 * given width and number of lines. Leaves the last tried size set on the paint.
	 *
	 * @param text The text to fit within the view.
	 * @param paint The paint object to adjust the size of the text on.
	 * @param targetWidth The outer bounds (in the width dimension) to fit the text into.
	 * @param maxLines The number of lines the text should take.
	 * @param minTextSize The lower bound of the search range.
	 * @param maxTextSize The upper bound of the search range.
	 * @param precision The precision to aim for when doing the binary search.
	 * @param metrics The current display metrics.
	 *
	 * @return Returns to the caller the binary-search-calculated text size to set.
	 */
	private static float fitTextSize(
			CharSequence text,
			TextPaint paint,
			float targetWidth,
			int maxLines,
			float minTextSize,
			float maxTextSize,
			float precision,
			DisplayMetrics metrics) {
		// Empty text fits at any size, so the maximum is kept. Equal bounds also end the
		// recursion.
		if (TextUtils.isEmpty(text) || minTextSize == maxTextSize) {
			return maxTextSize;
		}

		// Example: with bounds 8 and 40 the first probe is 24, and the next call searches 8 to 24
		// or 24 to 40.
		final float midTextSize = (maxTextSize + minTextSize) / 2;

		// Start by measuring the text at the middle of the range.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, midTextSize, metrics));

		// In single-line mode one line is assumed and no layout is built, so only the width
		// decides.
		int lineCount = 1;
		StaticLayout layout = null;

		if (maxLines != 1) {
			layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, true);
			lineCount = layout.getLineCount();
		}

		// Once the range is narrower than precision, the lower bound is returned. With the default
		// 0.5 px, a 32 px range ends after about 7 halvings.
		if (maxTextSize - minTextSize < precision) {
			return minTextSize;
		}

		// The line count is settled first. Only a matching count goes on to the width test.
		if (lineCount > maxLines) {
			// Too many lines: search the lower half.
			return fitTextSize(text, paint, targetWidth, maxLines, minTextSize, midTextSize, precision, metrics);
		}
		else if (lineCount < maxLines) {
			// Too few lines: search the upper half.
			return fitTextSize(text, paint, targetWidth, maxLines, midTextSize, maxTextSize, precision, metrics);
		}

		// Now, we're at the ideal line count and need to test for width.
		float maxWidth = 0;

		if (maxLines == 1) {
			// For a single line, use the measured width of the whole text.
			maxWidth = paint.measureText(text, 0, text.length());
		}
		else {
			// For multi-line text, simply scan for the maximum width out of all the lines to
			// detect overflow.
			for (int i = 0; i < lineCount; i++) {
				// layout is not null here, because it is built whenever maxLines is not 1.
				if (layout.getLineWidth(i) > maxWidth) {
					maxWidth = layout.getLineWidth(i);
				}
			}
		}

		if (maxWidth > targetWidth) {
			return fitTextSize(text, paint, targetWidth, maxLines, minTextSize, midTextSize, precision, metrics);
		}
		else if (maxWidth < targetWidth) {
			return fitTextSize(text, paint, targetWidth, maxLines, midTextSize, maxTextSize, precision, metrics);
		}

		// The widest line equals the target width exactly.
		return midTextSize;
	}

	/**
	 * Determines how many lines of paint would be when rendered to certain width.
	 *
	 * @param text The text to render.
	 * @param paint Paint to calculate the layout for.
	 * @param textSize The proposed text size.
	 * @param targetWidth The width to force the text to render into.
	 * @param metrics The current display metrics.
	 *
	 * @return The number of lines that would be generated for this text size and width.
	 */
	private static int countLines(CharSequence text, TextPaint paint, float textSize, float targetWidth, DisplayMetrics metrics) {
		// COMPLEX_UNIT_PX returns the value unchanged, so textSize is already in pixels.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, metrics));

		// Uses the same layout parameters as fitTextSize, so both count lines the same way.
		final StaticLayout layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, true);
		return layout.getLineCount();
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		// Every text change reruns the fit against the current bounds.
		refitText();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The available width may have changed, so the fit is redone.
		refitText();
	}
}
