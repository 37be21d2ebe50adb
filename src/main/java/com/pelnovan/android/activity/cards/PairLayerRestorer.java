/*
 * Delayed runnable that sets the pair's front view back to the layer type saved when its animation
 * started.
 */
package com.pelnovan.android.activity.cards;

class PairLayerRestorer implements Runnable {
		
	final FlipPairAnimatorListener owner;
	PairLayerRestorer(FlipPairAnimatorListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.frontView.setLayerType(owner.savedLayerType, null);
	}
}
