package com.pelnovan.android.ui;

/**
 * Interface definition for a callback to be invoked on ScrollPicker's user input such as text editing
 */
public interface OnTextEnteredListener {
    public abstract void onTextEntered(String text);
}
