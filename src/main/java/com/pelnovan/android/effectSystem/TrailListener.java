/*
 * Builds a small star particle system that follows a given particle and uses that particle's
 * color, then adds it to the owning EffectSystem. createFireworks registers it as the created
 * listener of the rising firework system.
 */
package com.pelnovan.android.effectSystem;

import android.view.ViewGroup;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;
import com.pelnovan.android.effectSystem.effects.particleSystem.ParticleListener;
import com.pelnovan.android.effectSystem.effects.particleSystem.ParticleSystem;
import com.pelnovan.android.effectSystem.effects.particleSystem.updaters.AlphaModifier;
import com.pelnovan.walkingdead.R;

final class TrailListener implements ParticleListener {
	final ViewGroup group;
	final EffectSystem owner;
	
	TrailListener(ViewGroup group, EffectSystem owner) {
		this.group = group;
		this.owner = owner;
	}

	@Override
	public void onParticle(Particle particle) {
		int r = particle.getColorR();
		int g = particle.getColorG();
		int b = particle.getColorB();
		
		ParticleSystem ps = new ParticleSystem(this.group, 
				120, R.drawable.particle_star, 1500L)
			.addInitializer(0.0002f, 90)
			.addModifier(new AlphaModifier(192, 0, 0l, 1500l))
			.addInitializer2(0, 360)
			.addInitializer(1.5f, 1.5f)
			.addInitializer(r, g, b, r, g, b)
			.addInitializer(0.05f, 0.15f, 250, 290);
		
		ps.startFollowing(particle, 100, 1000);
		// The start time is the owner's clock at this moment, because the system joins after the
		// owner has started.
		ps.setStartTime(this.owner.elapsedTime);
		this.owner.addEffect(ps);
	}
}
