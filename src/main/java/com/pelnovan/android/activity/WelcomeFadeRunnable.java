/*
 * Fades the welcome activity's splash image to transparent over 300 ms and leaves
 * HideSplashListener to hide it when the fade ends. It does nothing if splashScreen is null.
 */
package com.pelnovan.android.activity;

class WelcomeFadeRunnable implements Runnable
{
  final WelcomeActivity activity;

  WelcomeFadeRunnable(final WelcomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (this.activity.splashScreen != null)
    {
      this.activity.splashScreen.animate().alpha(0).setDuration(300).setListener(new HideSplashListener(this));
    }
  }
}
