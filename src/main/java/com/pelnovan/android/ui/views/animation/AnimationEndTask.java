package com.pelnovan.android.ui.views.animation;

/**
 * Posted to the UI thread by the presenter when playback stops; reports the end to the view's
 * listener, if any.
 */
class AnimationEndTask implements Runnable {

  final FramePresenter presenter;
  final AnimateImageView view;

  AnimationEndTask(FramePresenter presenter, AnimateImageView view) {
    this.presenter = presenter;
    this.view = view;
  }

  @Override
  public void run() {
    //Notify end of animation.
    if (this.view.getAnimateListener() != null) {
      this.view.getAnimateListener().onAnimationEnd();
    }
  }
}
