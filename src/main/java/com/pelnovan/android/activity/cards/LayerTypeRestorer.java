/*
 * Delayed runnable that sets the listener's view back to the layer type saved when its animation
 * started.
 */
package com.pelnovan.android.activity.cards;

class LayerTypeRestorer implements Runnable {
		
	final FlipAnimatorListener owner;
	LayerTypeRestorer(FlipAnimatorListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.view.setLayerType(owner.savedLayerType, null);
	}
}
