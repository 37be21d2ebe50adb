package com.pelnovan.android.effectSystem.effects.particleSystem.initializers;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

import java.util.Random;

/**
 * Interface for a Particle Initializer
 * Use to initialize particles parameters such as color, angle, velocity, etc
 */

public interface ParticleInitializer 
{
	/**
	 * Implementations draw any randomness from r and write their result into fields of p.
	 */
	public void initialize(Particle p, Random r); 
}
