/*
 * Accepts an insertion into the text field only when every inserted character is a letter or
 * digit, and rejects the whole insertion otherwise.
 */
package com.pelnovan.android.fragment;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericInputFilter implements InputFilter {
    final GuestConversionFragment owner;

    AlphanumericInputFilter(GuestConversionFragment guestConversionFragment) {
        owner = guestConversionFragment;
    }

    @Override
    public CharSequence filter(CharSequence charsequence, int start, int end, Spanned spanned, int dstart, int dend)
    {
        // Only the inserted range start to end is checked; the existing text in spanned is never
        // examined.
        for(int i = start; i < end; i++)
        {
            char c = charsequence.charAt(i);
            // Returning "" drops the whole insertion, so pasting "ab-c" inserts nothing, not
            // "abc".
            if(!Character.isLetterOrDigit(c))
                return "";
        }

        // Returning null tells the framework to keep the source text unchanged.
        return null;
    }
}
