package com.pelnovan.android.ui.views.animation;

import android.graphics.Bitmap;

/**
 * A frame holds a drawable resource id, its display duration and the decoded bitmap.
 *
 */
public class Frame {

  /**
   * A resource id of -1 with duration -1 serves as the end marker for the presenter.
   */
  private long duration;
  private int resId;
  private Bitmap bitmap;


  public Frame(int resId, long duration) {
    this.duration = duration;
    this.resId = resId;
  }

  /**
   * How long the frame is to be shown
   */
  public long getDuration() {
    return this.duration;
  }

  /**
   * The drawable resource Id
   */
  public int getResId() {
    return this.resId;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }


  public Bitmap getBitmap() {
    return bitmap;
  }
}
