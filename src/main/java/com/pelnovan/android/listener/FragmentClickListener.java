package com.pelnovan.android.listener;

import android.view.View;

import com.pelnovan.android.fragment.SwipeRefreshFragment;

/**
 * Listener for registering a view click on a fragment.
 */
public interface FragmentClickListener
{
	/**
	 * Callback when a view has been clicked.
	 * 
	 * @param fragment The fragment that was tapped.
	 * @param view The view that was touched.
	 */
	public void onViewClicked(SwipeRefreshFragment fragment, View view);
}
