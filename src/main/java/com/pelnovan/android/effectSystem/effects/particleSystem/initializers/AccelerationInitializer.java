/*
 * Turns a magnitude and an angle in degrees into fixed x and y acceleration once, in the
 * constructor, then copies those two values onto each particle it initializes.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem.initializers;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

import java.util.Random;

/**
 * Gives every particle the same constant acceleration: value in the given direction (degrees,
 * 90 pointing down the screen).
 */
public class AccelerationInitializer implements ParticleInitializer
{
	private final float accelX;
	private final float accelY;

	public AccelerationInitializer(float value, int angle)
	{
		// For example, value 10 and angle 90 give cos ≈ 0 and sin = 1, so accelX is about 0 and
		// accelY is 10. Angle 0 gives accelX 10 and accelY 0.
		double radians = angle * Math.PI / 180.0;
		accelX = (float) (value * Math.cos(radians));
		accelY = (float) (value * Math.sin(radians));
	}

	@Override
	public void initialize(Particle p, Random r)
	{
		p.accelX = accelX;
		p.accelY = accelY;
	}
}
