package com.pelnovan.android.effectSystem.effects.particleSystem.initializers;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

import java.util.Random;

/**
 *  Initializes the particle's rotation to a randomly selected integer in the given range. 
 *  Min and max params must be integers.  
 */

public class RandomIntInitializer implements ParticleInitializer 
{
	private int minValue;
	private int maxValue;
	
	public RandomIntInitializer(int min, int max) 
	{
		this.minValue = min;
		this.maxValue = max;
	}

	@Override
	public void initialize(Particle p, Random r) 
	{
		// The result runs from min up to max - 1. max must be greater than min, or nextInt throws.
		p.initialRotation = r.nextInt(maxValue - minValue) + minValue;
	}
}
