package com.pelnovan.android.ui.views.animation;

import android.widget.ImageView;

/**
 * Runs on the UI thread through view.post, where the ImageView may be changed, and shows the
 * frame's decoded bitmap.
 */
class FrameUpdater implements Runnable {

  final Frame frame;
  final FramePresenter presenter;
  final ImageView view;

  FrameUpdater(FramePresenter presenter, ImageView view, Frame frame) {
    this.presenter = presenter;
    this.view = view;
    this.frame = frame;
  }

  @Override
  public void run() {
    view.setImageBitmap(frame.getBitmap());
  }
}
