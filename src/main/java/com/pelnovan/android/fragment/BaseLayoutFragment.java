/*
 * Leaves only the layout id to its subclasses.
 */
package com.pelnovan.android.fragment;

/**
 * A fragment that only shows the layout its subclass names; ToolTipFragment inflates it.
 */
public abstract class BaseLayoutFragment extends ToolTipFragment {

	@Override
	protected abstract int getLayoutId();
}
