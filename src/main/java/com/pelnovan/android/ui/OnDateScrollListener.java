/*
 * Callback for a date wheel scroll, given its old and new values.
 */
package com.pelnovan.android.ui;

public interface OnDateScrollListener
{
  public abstract void onDateScrolled(ScrollPicker picker, int oldVal, int newVal);
}
