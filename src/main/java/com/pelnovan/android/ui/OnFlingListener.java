/*
 * Fling callback given only the start and end events, without velocities.
 */
package com.pelnovan.android.ui;

import android.view.MotionEvent;

public interface OnFlingListener
{
  public abstract boolean onFling(MotionEvent first, MotionEvent second);
}
