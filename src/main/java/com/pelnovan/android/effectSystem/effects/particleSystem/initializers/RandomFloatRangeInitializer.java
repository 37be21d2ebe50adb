package com.pelnovan.android.effectSystem.effects.particleSystem.initializers;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

import java.util.Random;

/**
 * Sets the particle's scale (size) to a random float value between the given minimum and maximum.
 * The scale value will determine the SIZE of the particle
 *  
 * @param min Minimum float scale value
 * @param max Maximum float scale value
 */

public class RandomFloatRangeInitializer implements ParticleInitializer 
{
	private float minValue;
	private float maxValue;
	
	public RandomFloatRangeInitializer(float min, float max) 
	{
		this.minValue = min;
		this.maxValue = max;
	}
	
	@Override
	public void initialize(Particle p, Random r) 
	{
		// The scale falls in [min, max). With 0.5 and 1.5 a draw of 0.25 gives 0.75.
		p.scale = r.nextFloat() * (maxValue - minValue) + minValue;
	}
}
