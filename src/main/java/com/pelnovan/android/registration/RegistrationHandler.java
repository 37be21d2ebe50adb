/*
 * Holds the state shared by provider handlers: the activity, the listener that receives results,
 * and an enabled flag; release drops both references.
 */
package com.pelnovan.android.registration;

import android.support.v4.app.FragmentActivity;

/**
 * Base class for the registration handlers.
 */
public abstract class RegistrationHandler {
  /**
   * Defaults to true through the one-argument constructor; subclasses and same-package code read
   * it directly.
   */
  protected boolean enabled;

  private FragmentActivity activity;

  private RegistrationListener listener;

  public RegistrationHandler(FragmentActivity activity) {
    this(activity, true);
  }

  public RegistrationHandler(FragmentActivity activity, boolean enabled) {
    this.activity = activity;
    this.enabled = enabled;
  }

  public FragmentActivity getActivity() {
    return activity;
  }

  public void setListener(RegistrationListener listener) {
    this.listener = listener;
  }

  public RegistrationListener getListener() {
    return listener;
  }

  public void release() {
    this.activity = null;
    this.listener = null;
  }

}
