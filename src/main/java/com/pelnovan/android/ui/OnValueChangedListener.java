package com.pelnovan.android.ui;

/**
 * Interface definition for a callback to be invoked when ScrollPicker's data changed
 */
public interface OnValueChangedListener {
    public abstract void onValueChanged(ScrollPicker picker,
	    int newValue);
}
