/*
 * Callback through which a result is delivered as a single Fan.
 */
package com.pelnovan.android.listener;

import com.pelnovan.android.database.Fan;

public interface ResultCallback
{
	public void onResult(Fan fan);
}
