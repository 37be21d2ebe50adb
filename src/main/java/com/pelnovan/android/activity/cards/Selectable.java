/*
 * Exposes one readiness flag through isReady for implementers to report.
 */
package com.pelnovan.android.activity.cards;

public interface Selectable {
	public boolean isReady();
}
