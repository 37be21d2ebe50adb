/*
 * Spawns a star particle system at a given particle's position, using that particle's color, and
 * adds it as a new effect to the owning EffectSystem. createFireworks registers it as the firework
 * system's recycled listener, so each burst joins the list that the owner's update loop is already
 * running.
 */
package com.pelnovan.android.effectSystem;

import android.graphics.Point;
import android.view.ViewGroup;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;
import com.pelnovan.android.effectSystem.effects.particleSystem.ParticleListener;
import com.pelnovan.android.effectSystem.effects.particleSystem.ParticleSystem;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.AlphaModifier;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.ScaleModifier;
import com.pelnovan.walkingdead.R;

final class StarBurstListener implements ParticleListener {
	final ViewGroup group;
	final EffectSystem owner;
	
	StarBurstListener(ViewGroup group, EffectSystem owner) {
		this.group = group;
		this.owner = owner;
	}

	@Override
	public void onParticle(Particle particle) {
		// Spawn a bunch of new particles from here
		int r = particle.getColorR();
		int g = particle.getColorG();
		int b = particle.getColorB();
		Point location = particle.getPoint();
		
		// Create the particle system
		ParticleSystem ps = new ParticleSystem(this.group,
				300, R.drawable.particle_star, 2500L)
				.addInitializer(0.04f, 0.6f, 0, 360)
				.addInitializer2(0, 360)
				.addInitializer(r, g, b, r, g, b)
				.addInitializer(1.5f, 1.5f)
				.addInitializer(0.0002f, 90)
				.addModifier(new AlphaModifier(255, 0, 0l, 2500l))
				.addModifier(new ScaleModifier(1.0f, 0.5f, 0l, 2500l));
		// The start is set to the owner's current clock because this system joins after the owner
		// has started, not at time zero.
		ps.setStartTime(this.owner.elapsedTime);
		ps.startStream(location.x, location.y, 250);
		this.owner.addEffect(ps);
	}
}
