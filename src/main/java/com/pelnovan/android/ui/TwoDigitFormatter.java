/*
 * Formats an int zero-padded to at least two digits, so 7 gives "07" and 123 gives "123", reusing
 * one buffer and Locale.US.
 */
package com.pelnovan.android.ui;

import java.util.Formatter;
import java.util.Locale;

final class TwoDigitFormatter implements TextFormatter {
    final Object[] formatArgs = new Object[1];
    final StringBuilder textBuffer = new StringBuilder();
    final Formatter formatter = new Formatter(textBuffer, Locale.US);

    @Override
    public String format(int value) {
	    formatArgs[0] = value;
	    // Clears the last result, since the Formatter appends to this buffer.
	    textBuffer.delete(0, textBuffer.length());
	    formatter.format("%02d", formatArgs);
	    return formatter.toString();
    }
}
