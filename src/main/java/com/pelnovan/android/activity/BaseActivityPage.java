/*
 * Plain holder that ties a page position and its ToolTipFragment to the owning BaseActivity. Its
 * fields have package or protected access and it has no accessors.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.fragment.ToolTipFragment;

public class BaseActivityPage
{
  protected String title;
  protected int position;
  protected ToolTipFragment fragment;
  final BaseActivity activity;

  public BaseActivityPage(final BaseActivity activity, int position, ToolTipFragment fragment, String title)
  {
    this.activity = activity;
    this.position = position;
    this.fragment = fragment;
  }
}
