/*
 * Callback that receives a particle when a system emits or recycles it.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem;

public interface ParticleListener {
	public void onParticle(Particle particle);
}
