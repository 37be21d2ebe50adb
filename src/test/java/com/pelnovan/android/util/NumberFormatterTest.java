/*
 * Fixes the output of NumberFormatter's abbreviate, toSignedString and clamp on boundary inputs.
 */
package com.pelnovan.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {

    @Test
    public void abbreviateKeepsSmallValuesAndTruncatesOneDecimal() {
        assertEquals("999", NumberFormatter.abbreviate(999));
        assertEquals("1K", NumberFormatter.abbreviate(1000));
        // 1299 gives 1.299 thousands, cut to one decimal: 1.2K, not the rounded 1.3K.
        assertEquals("1.2K", NumberFormatter.abbreviate(1299));
        // 2,100,000,000 still fits in an int (the maximum is 2,147,483,647) and reaches the B
        // suffix.
        assertEquals("2.1B", NumberFormatter.abbreviate(2_100_000_000));
        // Negative values are not abbreviated: -5000 keeps all its digits.
        assertEquals("-5000", NumberFormatter.abbreviate(-5000));
    }

    @Test
    public void signedStringMarksZeroAsPositive() {
        assertEquals("+0", NumberFormatter.toSignedString(0));
        assertEquals("-3", NumberFormatter.toSignedString(-3));
    }

    @Test
    public void clampHoldsValueInsideRange() {
        assertEquals(1f, NumberFormatter.clamp(-2f, 1f, 5f), 0f);
        assertEquals(5f, NumberFormatter.clamp(9f, 1f, 5f), 0f);
        assertEquals(3f, NumberFormatter.clamp(3f, 1f, 5f), 0f);
    }
}
