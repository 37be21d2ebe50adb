package com.pelnovan.android.ui.views.animation;

/**
 * Posted with the first frame's duration as delay; starts loader and presenter, each on its own
 * thread.
 */
class AnimationStarter implements Runnable {

    final AnimateImageView view;

    AnimationStarter(AnimateImageView view) {
        this.view = view;
    }

    @Override
    public void run() {

        new Thread(this.view.loader).start();
        new Thread(this.view.presenter).start();
    }
}
