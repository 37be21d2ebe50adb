/*
 * Draws particles from a list that it shares with the particle system. It does not own or copy
 * that list, so any change the system makes appears on the next draw.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the live particles of a ParticleSystem; the system invalidates it on each update.
 */
public class ParticleView extends View {

	private ArrayList<Particle> particles;

	public ParticleView(Context context) {
		super(context);
	}

	/**
	 * The list is the system's own list of active particles, read on every draw.
	 */
	public void setParticles(ArrayList<Particle> particles) {
		// The list is stored by reference, not copied.
		this.particles = particles;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Before setParticles is called, or after it is given null, the view draws nothing.
		if (particles == null) {
			return;
		}

		// The loop indexes the list and re-reads its size on every pass, so it takes no iterator
		// and always draws the current elements.
		for (int i = 0; i < particles.size(); i++) {
			particles.get(i).draw(canvas);
		}
	}
}
