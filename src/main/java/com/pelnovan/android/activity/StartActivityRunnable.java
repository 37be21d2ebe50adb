/*
 * Deferred activity launch used for drawer navigation. It starts the stored intent from the drawer
 * activity, may finish that activity depending on its home-up state and the finishCurrent flag,
 * and then applies the transition.
 */
package com.pelnovan.android.activity;

import android.content.Intent;

class StartActivityRunnable implements Runnable
{
  final BaseNavigationDrawerActivity activity;
  final Intent intent;
  final int enterAnim;
  final int exitAnim;
  final boolean finishCurrent;

  StartActivityRunnable(final BaseNavigationDrawerActivity activity, final Intent intent, final boolean finishCurrent,
      final int enterAnim, final int exitAnim)
  {
    this.activity = activity;
    this.intent = intent;
    this.finishCurrent = finishCurrent;
    this.enterAnim = enterAnim;
    this.exitAnim = exitAnim;
  }

  @Override
  public void run()
  {
    this.activity.startActivity(this.intent);

    if (!this.activity.isHomeUpEnabled() && !this.finishCurrent)
    {
      this.activity.finish();
    }

    // overridePendingTransition must follow startActivity or finish to take effect, so it runs
    // last. A value of -1 in either animation leaves the default transition in place.
    if ((this.enterAnim != -1) && (this.exitAnim != -1))
    {
      this.activity.overridePendingTransition(this.enterAnim, this.exitAnim);
    }
  }
}
