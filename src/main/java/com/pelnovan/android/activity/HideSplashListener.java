/*
 * Animator listener that WelcomeFadeRunnable attaches to the splash fade. When the fade ends, it
 * makes the splash image unclickable, drops its drawable and sets it to GONE, and it skips all of
 * this if splashScreen is null.
 */
package com.pelnovan.android.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideSplashListener extends AnimatorListenerAdapter
{
  final WelcomeFadeRunnable parent;

  HideSplashListener(final WelcomeFadeRunnable parent)
  {
    this.parent = parent;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    if (this.parent.activity.splashScreen != null)
    {
      this.parent.activity.splashScreen.setClickable(false);
      this.parent.activity.splashScreen.setImageDrawable(null);
      this.parent.activity.splashScreen.setVisibility(View.GONE);
    }
  }
}
