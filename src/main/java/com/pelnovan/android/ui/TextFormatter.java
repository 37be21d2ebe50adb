package com.pelnovan.android.ui;

/**
 * Base interface for mapping integers to custom text
 */
public interface TextFormatter {
    public abstract String format(int value);
}
