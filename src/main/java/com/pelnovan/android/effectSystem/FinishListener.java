/*
 * Callback that EffectSystem calls when an update leaves its effect list empty.
 */
package com.pelnovan.android.effectSystem;

public interface FinishListener {
	void onFinished();
}
