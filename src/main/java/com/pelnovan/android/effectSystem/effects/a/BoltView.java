/*
 * Draws every bolt held by the owning LightningBoltEffect, in list order, each time the view is
 * redrawn.
 */
package com.pelnovan.android.effectSystem.effects.a;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class BoltView extends View {

	final LightningBoltEffect effect;

	public BoltView(LightningBoltEffect effect, Context context) {
		super(context);
		
		this.effect = effect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (LightningBolt bolt : effect.bolts) {
			bolt.draw(canvas);
		}
	}

}
