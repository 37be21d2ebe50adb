/*
 * Single-tap callback; its return value reports whether the tap was handled.
 */
package com.pelnovan.android.ui;

import android.view.MotionEvent;

public interface OnSingleTapListener
{
  public abstract boolean onSingleTap(MotionEvent event);
}
