/*
 * Button whose font is picked by a numeric index through RobotoFonts. Each constructor runs the
 * superclass first, then initTypeface, which reads the index from the RobotoTextView styleable and
 * applies the cached Typeface. Nothing is loaded in the layout editor.
 */
package com.pelnovan.android.ui.views.roboto;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.pelnovan.android.AttrStyleables;

public class RobotoButton extends Button {

	public RobotoButton(final Context context) {
		super(context);
		initTypeface(context, null, 0);
	}

	public RobotoButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initTypeface(context, attrs, 0);
	}

	public RobotoButton(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initTypeface(context, attrs, defStyle);
	}

	private void initTypeface(final Context context, final AttributeSet attrs, final int defStyle) {
		if (!isInEditMode()) {
			// With no attributes, a button built in code gets index 0, but an XML button that
			// omits the attribute gets 100 from the getInt default below.
			int typefaceIndex = 0;

			if (attrs != null) {
				final TypedArray arr = context.obtainStyledAttributes(attrs, AttrStyleables.RobotoTextView, defStyle, 0);
				typefaceIndex = arr.getInt(0, 100);

				arr.recycle();
			}

			setTypeface(RobotoFonts.getTypeface(context, typefaceIndex));
		}
	}
}
