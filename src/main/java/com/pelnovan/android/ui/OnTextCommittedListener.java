package com.pelnovan.android.ui;

/**
 * Interface definition for a callback to be invoked when ScrollPicker's text is committed
 */
public interface OnTextCommittedListener {
    public abstract void onTextCommitted(String text);
}
