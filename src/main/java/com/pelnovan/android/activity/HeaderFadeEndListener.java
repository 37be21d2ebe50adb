/*
 * Animator listener that ends the splash fade started by HeaderFadeOutTask: when the animation
 * ends it takes HomeActivity's splash view out of the window's decor view.
 */
package com.pelnovan.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class HeaderFadeEndListener extends AnimatorListenerAdapter {
    final HeaderFadeOutTask task;

    HeaderFadeEndListener(HeaderFadeOutTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        if (task.activity.splashView != null) {
            // The view is made unclickable, loses its drawable and is set GONE before it is
            // removed from the decor view.
            task.activity.splashView.setClickable(false);
            task.activity.splashView.setImageDrawable(null);
            task.activity.splashView.setVisibility(View.GONE);
            ((ViewGroup) task.activity.getWindow().getDecorView()).removeView(task.activity.splashView);
        }
    }
}
