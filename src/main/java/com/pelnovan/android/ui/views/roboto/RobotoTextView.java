package com.pelnovan.android.ui.views.roboto;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelnovan.android.AttrStyleables;

/**
 * TextView that supports custom TTF fonts by using the 'typeface'
 * XML attribute to specify the index of the Font to load.
 */
public class RobotoTextView extends TextView {

	public RobotoTextView(final Context context) {
		super(context);
		initTypeface(context, null, 0);
	}

	public RobotoTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initTypeface(context, attrs, 0);
	}

	public RobotoTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initTypeface(context, attrs, defStyle);
	}

	/**
	 * This runs from the constructors, so a subclass override executes before that subclass's own
	 * fields are initialised.
	 */
	protected void initTypeface(final Context context, final AttributeSet attrs, final int defStyle) {
        // Custom fonts are not loaded in the layout editor.
		if (!isInEditMode()) {
			int typefaceIndex = 0;

			if (attrs != null) {
				final TypedArray arr = context.obtainStyledAttributes(attrs, AttrStyleables.RobotoTextView, defStyle, 0);
				// The index is 0 without attributes, but 100 when attributes exist and leave the
				// typeface value out.
				typefaceIndex = arr.getInt(0, 100);

				arr.recycle();
			}

			// The index must be one that RobotoFonts accepts; otherwise construction fails with
			// IllegalArgumentException.
			setTypeface(typefaceIndex);
		}
	}

    /**
     * Assigns a typeface to this RobotoTextView based on the specified typeface index (so this will be
     * called implicitly from a widget attribute in XML).
     *
     * @param typefaceIndex
     *        the index of the typeface to use.
     */
	public void setTypeface(int typefaceIndex) {
		setTypeface(RobotoFonts.getTypeface(getContext(), typefaceIndex));
	}
}
