/*
 * Holds value between minValue and maxValue and shows it in two ways: refreshInputText puts
 * format(value) in the edit field, and onDraw paints the neighbours from previous and next in the
 * padding rows, shifted by scrollOffset during a drag. Every user change goes through changeValue,
 * which ignores a value equal to the current one and otherwise tells the scroll listener (old and
 * new) and then the value listener. setValue and setRange change the value without telling either
 * listener. Taps and holds are handed to PressRunnable and RepeatRunnable, which are posted to and
 * removed from this view's message queue.
 */
package com.pelnovan.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A vertical picker of one whole number in a range. The value shows in an edit field; the value
 * before it is drawn above and the one after it below. A tap above or below steps by one, holding
 * there keeps stepping, dragging steps by one for each row dragged, and typing a number and
 * pressing Done sets it.
 */
public class ScrollPicker extends LinearLayout {

	EditText inputText;
	OnTextEnteredListener textEnteredListener;
	OnTextCommittedListener textCommittedListener;
	long repeatDelay = 300L;
	/**
	 * onDraw reads these flags to shade the area above or below the edit field.
	 */
	boolean topPressed;
	boolean bottomPressed;
	boolean resetDone = true;
	/**
	 * These are set in onLayout from the edit field's edges; a y above topAreaBottom is the upper
	 * tap area, and a y below bottomAreaTop is the lower one.
	 */
	int topAreaBottom;
	int bottomAreaTop;

	private int minValue = 0;
	private int maxValue = 0;
	private int value = 0;
	private boolean wrap = true;
	private TextFormatter formatter;
	private OnDateScrollListener scrollListener;
	private OnValueChangedListener valueChangedListener;

	private final PressRunnable pressRunnable;
	private final RepeatRunnable repeatRunnable;
	private final Paint textPaint;
	private final Paint pressedPaint;
	private final int touchSlop;
	private final int rowHeight;

	private float downY;
	private float lastY;
	private long downTime;
	private boolean scrolling;
	/**
	 * Pixels dragged since the last step, kept within one row either way; onDraw adds it to the
	 * neighbour rows.
	 */
	private float scrollOffset;

	public ScrollPicker(Context context) {
		this(context, null);
	}

	public ScrollPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setWillNotDraw(false);

		rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The 40dp padding leaves one row above and one below for drawing the neighbouring values
		// and taking taps.
		setPadding(0, rowHeight, 0, rowHeight);

		inputText = new EditText(context);
		inputText.setGravity(Gravity.CENTER);
		inputText.setSingleLine(true);
		inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputText.setSelectAllOnFocus(true);
		inputText.setOnEditorActionListener(new EditorActionHandler(this));
		addView(inputText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		textCommittedListener = new OnTextCommittedListener() {
			@Override
			public void onTextCommitted(String text) {
				// Committed text ends here, and value changes only when the text parses to a
				// number within range.
				setValueFromText(text);
			}
		};

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(inputText.getTextSize());
		textPaint.setColor(Color.GRAY);

		pressedPaint = new Paint();
		pressedPaint.setColor(Color.argb(0x40, 0x80, 0x80, 0x80));

		pressRunnable = new PressRunnable(this);
		repeatRunnable = new RepeatRunnable(this);
	}

	public void setRange(int min, int max) {
		minValue = min;
		// max is raised to min when it is smaller, so setRange(5, 3) allows only 5. The current
		// value is clamped into the new range without telling the listeners.
		maxValue = Math.max(min, max);
		if (value < minValue || value > maxValue) {
			value = Math.max(minValue, Math.min(value, maxValue));
		}
		refreshInputText();
		invalidate();
	}

	public int getValue() {
		return value;
	}

	/**
	 * Sets the value without telling the listeners; a value out of range is brought into it.
	 */
	public void setValue(int value) {
		this.value = Math.max(minValue, Math.min(value, maxValue));
		refreshInputText();
		invalidate();
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public void setFormatter(TextFormatter formatter) {
		this.formatter = formatter;
		refreshInputText();
	}

	public void setOnDateScrollListener(OnDateScrollListener listener) {
		this.scrollListener = listener;
	}

	public void setOnValueChangedListener(OnValueChangedListener listener) {
		this.valueChangedListener = listener;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		inputText.setEnabled(enabled);
	}

	private String format(int number) {
		return formatter != null ? formatter.format(number) : String.valueOf(number);
	}

	/**
	 * Shows the current value in the edit field.
	 */
	void refreshInputText() {
		inputText.setText(format(value));
	}

	/**
	 * Drops any drag offset and shows the current value again.
	 */
	void resetPicker() {
		scrollOffset = 0;
		refreshInputText();
		invalidate();
	}

	/**
	 * Steps one up (increment) or down, wrapping at the ends when wrapping is on.
	 */
	void changeValueByOne(boolean increment) {
		// With range 1 to 12 and wrap on, 12 up gives 1 and 1 down gives 12. With wrap off, as for
		// the year picker, the value stays at the end and changeValue then does nothing.
		int next = increment ? value + 1 : value - 1;
		if (next > maxValue) {
			next = wrap ? minValue : maxValue;
		} else if (next < minValue) {
			next = wrap ? maxValue : minValue;
		}
		changeValue(next);
	}

	private void changeValue(int next) {
		int old = value;
		// An equal value returns early, so listeners never hear a step that changed nothing, such
		// as pressing down at the minimum with wrap off.
		if (old == next) {
			return;
		}
		value = next;
		refreshInputText();
		invalidate();
		if (scrollListener != null) {
			scrollListener.onDateScrolled(this, old, next);
		}
		if (valueChangedListener != null) {
			valueChangedListener.onValueChanged(this, next);
		}
	}

	private void setValueFromText(String text) {
		try {
			// trim allows spaces around the number; an out-of-range or non-numeric entry leaves
			// value unchanged.
			int typed = Integer.parseInt(text.trim());
			if (typed >= minValue && typed <= maxValue) {
				changeValue(typed);
			}
		} catch (NumberFormatException e) {
			// Not a number: the shown value stays.
		}
	}

	private int previous() {
		// Integer.MIN_VALUE stands for no neighbour at an end with wrap off, and onDraw then
		// leaves that row empty.
		return value > minValue ? value - 1 : (wrap ? maxValue : Integer.MIN_VALUE);
	}

	private int next() {
		return value < maxValue ? value + 1 : (wrap ? minValue : Integer.MIN_VALUE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		topAreaBottom = inputText.getTop();
		bottomAreaTop = inputText.getBottom();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (topPressed) {
			canvas.drawRect(0, 0, getWidth(), topAreaBottom, pressedPaint);
		}
		if (bottomPressed) {
			canvas.drawRect(0, bottomAreaTop, getWidth(), getHeight(), pressedPaint);
		}

		float x = getWidth() / 2f;
		// Half of ascent plus descent is the distance from the baseline to the text's middle, so
		// subtracting it centres each value vertically in its row.
		float textMiddle = (textPaint.descent() + textPaint.ascent()) / 2f;
		int before = previous();
		// A single-value range draws no neighbours, even with wrap on, where previous and next
		// would repeat the value itself.
		if (before != Integer.MIN_VALUE && minValue != maxValue) {
			canvas.drawText(format(before), x, topAreaBottom / 2f - textMiddle + scrollOffset, textPaint);
		}
		int after = next();
		if (after != Integer.MIN_VALUE && minValue != maxValue) {
			canvas.drawText(format(after), x, (bottomAreaTop + getHeight()) / 2f - textMiddle + scrollOffset, textPaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				// Touches above or below the edit field are the picker's own.
				return downY < topAreaBottom || downY > bottomAreaTop;
			case MotionEvent.ACTION_MOVE:
				// A move beyond touch slop takes the gesture away from the edit field, so it
				// becomes a drag of the picker.
				return Math.abs(event.getY() - downY) > touchSlop;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = y;
				lastY = y;
				downTime = event.getEventTime();
				scrolling = false;
				if (y < topAreaBottom) {
					pressRunnable.startDelayedPress(2);
					repeatRunnable.setRepeating(false);
					// The repeat runnable waits the long-press timeout, so a quick tap is handled
					// on ACTION_UP instead.
					postDelayed(repeatRunnable, ViewConfiguration.getLongPressTimeout());
				} else if (y > bottomAreaTop) {
					pressRunnable.startDelayedPress(1);
					repeatRunnable.setRepeating(true);
					postDelayed(repeatRunnable, ViewConfiguration.getLongPressTimeout());
				}
				return true;

			case MotionEvent.ACTION_MOVE:
				// Once past the slop, the gesture stays a drag until release: the pending press
				// and repeat are dropped and the field loses focus.
				if (!scrolling && Math.abs(y - downY) > touchSlop) {
					scrolling = true;
					pressRunnable.cancelPress();
					removeCallbacks(repeatRunnable);
					inputText.clearFocus();
				}
				if (scrolling) {
					scrollOffset += y - lastY;
					// Dragging down brings the earlier values in, dragging up the later ones.
					while (scrollOffset >= rowHeight) {
						scrollOffset -= rowHeight;
						changeValueByOne(false);
					}
					while (scrollOffset <= -rowHeight) {
						scrollOffset += rowHeight;
						changeValueByOne(true);
					}
					invalidate();
				}
				lastY = y;
				return true;

			case MotionEvent.ACTION_UP:
				removeCallbacks(repeatRunnable);
				// A press held at least the long-press timeout counts as repeated, and its release
				// adds no single step.
				boolean repeated = event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
				if (!scrolling && !repeated) {
					if (y < topAreaBottom) {
						pressRunnable.startPress(2);
						changeValueByOne(false);
					} else if (y > bottomAreaTop) {
						pressRunnable.startPress(1);
						changeValueByOne(true);
					}
				} else {
					pressRunnable.cancelPress();
				}
				scrolling = false;
				resetDone = false;
				// The reset is posted rather than run here, so it comes after this touch event has
				// been handled.
				post(new PickerResetRunnable(this));
				return true;

			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(repeatRunnable);
				pressRunnable.cancelPress();
				scrolling = false;
				resetDone = false;
				post(new PickerResetRunnable(this));
				return true;

			default:
				return super.onTouchEvent(event);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending callbacks are removed so no step runs after the view has left the window.
		removeCallbacks(repeatRunnable);
		pressRunnable.cancelPress();
		super.onDetachedFromWindow();
	}
}
