package com.pelnovan.android.ui.views.roboto;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A custom instance of Android's MetricAffectingSpan abstract class that's used when creating SpannableStrings to
 * change the font style of pieces of text. You can use it like this:
 *
 * <pre>
 * SpannableString hello = new SpannableString(&quot;Hello &quot;);
 * SpannableString world = new SpannableString(&quot;World&quot;);
 * world.setSpan(new RobotoSpanner(context, 5), 0, world.length(), 0);
 * textView.setText(TextUtils.concat(hello, world));
 * </pre>
 */
public class RobotoSpanner extends MetricAffectingSpan {

	/**
	 * Resolved once at construction, so later changes do not affect spans already created.
	 */
	private Typeface typeface;

	/**
	 * Creates a new instance of RobotoSpanner with the specified typeface index, as accepted by
	 * RobotoFonts.getTypeface().
	 *
	 * @param context the context used to load the typeface
	 * @param typefaceStyle the typeface index
	 */
	public RobotoSpanner(final Context context, final int typefaceStyle) {
		// An index unknown to RobotoFonts throws here, before the span exists.
		typeface = RobotoFonts.getTypeface(context, typefaceStyle);
	}

    public RobotoSpanner(final Context context) {
        // Index 100 is the regular flavor font.
        this(context, 100);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        // The same typeface is set for measuring and for drawing, so measured widths match the
        // drawn glyphs.
        paint.setTypeface(typeface);
        // The flag is ORed in, so flags already on the paint are kept.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

	@Override
	public void updateDrawState(final TextPaint paint) {
		paint.setTypeface(typeface);
		paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

    /**
     * Creates a SpannableString using the specified text string resource and <strong>applies</strong> a RobotoSpanner
     * to its entire length.
     *
     * @return
     * 		the new SpannableString instance.
     */
    public static SpannableString createSpannableFromResource(final Context context, 
    		final int stringResId, final int fontStyle) {
    	
        return createSpannableFromText(context, context.getString(stringResId), fontStyle);
    }

    /**
     * Creates a SpannableString from the specified text and <strong>applies</strong> a RobotoSpanner
     * to its entire length. A fontStyle of -1 selects the regular flavor font.
     *
     * @return 
     *      the new SpannableString instance with the specified {@link Typeface} applied to the entire
     *      range of the string.
    */
    public static SpannableString createSpannableFromText(final Context context,
    		final CharSequence text, final int fontStyle) {
    	
        // Any other value is passed through and must be an index that RobotoFonts accepts.
        final int actualStyle = (fontStyle == -1) ? 100 : fontStyle; 
        
        final SpannableString spannableString = new SpannableString(text);
        // With an exclusive-exclusive span, text inserted at either end of the string is not
        // covered.
        spannableString.setSpan(new RobotoSpanner(context, actualStyle), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return spannableString;
    }
}
