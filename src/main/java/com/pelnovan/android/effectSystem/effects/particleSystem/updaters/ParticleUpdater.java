/*
 * Contract for time-driven particle changes: each implementation sets fields of the given particle
 * from the elapsed milliseconds.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem.updaters;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

/**
 * Interface for a Particle Updater
 */
public interface ParticleUpdater
{
	public void update(Particle p, long milliseconds_ellapsed);
}
