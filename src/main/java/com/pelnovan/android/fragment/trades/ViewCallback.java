package com.pelnovan.android.fragment.trades;

import android.view.View;

/**
 * Callback that receives a view
 *
 */
public interface ViewCallback
{
	void bindView(View view);
}
