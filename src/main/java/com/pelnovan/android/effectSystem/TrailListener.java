package com.pelnovan.android.effectSystem;

import android.view.ViewGroup;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;
import com.pelnovan.android.effectSystem.effects.particleSystem.ParticleListener;
import com.pelnovan.android.effectSystem.effects.particleSystem.ParticleSystem;
import com.pelnovan.android.effectSystem.effects.particleSystem.modifiers.AlphaModifier;
import com.pelnovan.walkingdead.R;

/**
 * Emits a trail of stars in the colour of the particle it follows, added to the running owner.
 */
final class TrailListener implements ParticleListener {
	final ViewGroup group;
	final EffectSystem owner;
	
	TrailListener(ViewGroup group, EffectSystem owner) {
		this.group = group;
		this.owner = owner;
	}

	@Override
	public void onParticleDeath(Particle particle) {
		int r = particle.getRed();
		int g = particle.getGreen();
		int b = particle.getBlue();
		
		ParticleSystem ps = new ParticleSystem(this.group, 
				120, R.drawable.particle_star, 1500L)
			.setAcceleration(0.0002f, 90)
			.addModifier(new AlphaModifier(192, 0, 0l, 1500l))
			.setRotationSpeedRange(0, 360)
			.setScaleRange(1.5f, 1.5f)
			.setColorRange(r, g, b, r, g, b)
			.setSpeedAndAngleRange(0.05f, 0.15f, 250, 290);
		
		// Emission is set up before the start time, then aligned with the owner's clock.
		ps.emitFromParticle(particle, 100, 1000);
		ps.setStartTime(this.owner.elapsedTime);
		this.owner.addEffect(ps);
	}
}
