/*
 * EditText whose font is picked by a numeric index through RobotoFonts. Each constructor runs the
 * superclass first, then initTypeface, which reads the index from the RobotoTextView styleable
 * when attributes are given and applies it through setTypeface(int).
 */
package com.pelnovan.android.ui.views.roboto;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelnovan.android.AttrStyleables;

public class RobotoEditText extends EditText {

	public RobotoEditText(final Context context) {
		super(context);
		initTypeface(context, null, 0);
	}

	public RobotoEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initTypeface(context, attrs, 0);
	}

	public RobotoEditText(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initTypeface(context, attrs, defStyle);
	}

	protected void initTypeface(final Context context, final AttributeSet attrs, final int defStyle) {
		if (!isInEditMode()) {
			// Code-built views without attributes use index 0, while XML views that omit the
			// attribute use 100.
			int typefaceIndex = 0;

			if (attrs != null) {
				final TypedArray arr = context.obtainStyledAttributes(attrs, AttrStyleables.RobotoTextView, defStyle, 0);
				typefaceIndex = arr.getInt(0, 100);

				arr.recycle();
			}

			this.setTypeface(typefaceIndex);
		}
	}

	/**
	 * Lets callers change the font by index at runtime, and an unknown index makes RobotoFonts
	 * throw IllegalArgumentException.
	 */
	public void setTypeface(final int typefaceIndex) {
		setTypeface(RobotoFonts.getTypeface(getContext(), typefaceIndex));
	}
}
