/*
 * Listener for two outcomes: implementers react when the user accepts or when they dismiss.
 */
package com.pelnovan.android.activity.cards;

public interface Callback {
	
	void onAccept();
	void onDismiss();
}
