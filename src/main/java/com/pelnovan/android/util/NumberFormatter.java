/*
 * Static helpers that format integers as signed or abbreviated text and limit a float to a range.
 */
package com.pelnovan.android.util;

public class NumberFormatter
{
	/**
	 * Zero and positive values get an explicit plus, so 0 gives "+0" and 7 gives "+7", while -3
	 * keeps its own minus as "-3".
	 */
	public static String toSignedString(int value)
	{
		if (value < 0)
		{
			return Integer.toString(value);
		}
		else
		{
			return "+" + value;
		}
	}

	/**
	 * Checks the lower bound first, so if min is greater than max a value below min still returns
	 * min; a NaN fails both comparisons and is returned unchanged.
	 */
	public static float clamp(float value, float min, float max)
	{
		if (value < min)
		{
			value = min;
		}
		else if (value > max)
		{
			value = max;
		}

		return value;
	}

	public static String abbreviate(int value) {
		// Negative numbers also take this branch, so -5000 is returned as "-5000" without a
		// suffix.
		if (value < 1000) {
			return Integer.toString(value);
		}

		final String[] suffix = {"K", "M", "B", "T", "Q"};
		int suffixIndex = -1;
		int decimal = 0;

		// Divides by 1000 per step and keeps only the first digit of the last remainder,
		// truncating instead of rounding; 1,234,567 goes to 1234 with digit 5, then to 1 with
		// digit 2, giving "1.2M", and 1,999 gives "1.9K".
		while ((value > 999) && (suffixIndex < 4)) {
			decimal = ((value % 1000) / 100);
			value /= 1000;
			suffixIndex++;
		}

		return Integer.toString(value) +
				((decimal > 0) ? ("." + Integer.toString(decimal)) : "") +
				suffix[suffixIndex];
	}
}
