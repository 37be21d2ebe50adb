package com.pelnovan.android.effectSystem.effects.particleSystem.initializers;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

import java.util.Random;

/**
 * Sets the particle's angular velocity to a random float value between the given minimum and maximum. 
 * The angular velocity will determine the ROTATIONAL speed to start the particle at 
 * 
 * @param min Minimum float rotational velocity value
 * @param max Maximum float rotational velocity value
 */

public class RandomFloatInitializer implements ParticleInitializer {
	
	private float minValue;
	private float maxValue;
	
	public RandomFloatInitializer(float min, float max) 
	{
		this.minValue = min;
		this.maxValue = max;
	}
	
	@Override
	public void initialize(Particle p, Random r) 
	{
		// nextFloat is below 1, so the value falls in [min, max). With 0 and 2 a draw of 0.5 gives
		// 1.0.
		p.angularVelocity = r.nextFloat() * (maxValue - minValue) + minValue;

	}
}
