package com.pelnovan.android.effectSystem.effects.particleSystem.initializers;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

import java.util.Random;

/**
 * An initializer that gives particle a random starting velocity according to angle and speed range. 
 * Angle and speed are generated randomly withing the given ranges.  
 */

public class PolarVelocityInitializer implements ParticleInitializer 
{
	private float minSpeed;
	private float maxSpeed;
	private int minAngle;
	private int maxAngle;
	
	public PolarVelocityInitializer(float min_speed, float max_speed, int min_angle, int max_angle)
	{
		minSpeed = min_speed;
		maxSpeed = max_speed;
		minAngle = min_angle;
		maxAngle = max_angle;
	}
	
	@Override
	public void initialize(Particle p, Random r) 
	{
		// abs lets minAngle and maxAngle be given in either order, but angles still count upward
		// from minAngle.
		int angleRange = Math.abs(maxAngle - minAngle);
		
		if(angleRange == 0)
		{
			// nextInt throws on a bound of zero, so equal angles give a range of one, which always
			// yields minAngle.
			angleRange += 1;
		}
		
		// Angles run from minAngle up to one below minAngle + range. With 0 and 90 that is 0..89
		// degrees.
		int random_angle = r.nextInt(angleRange) + minAngle;
		
		float radians = (float) ((float) random_angle * Math.PI / 180.0);
		
		// nextFloat is below 1, so the speed falls in [minSpeed, maxSpeed).
		float random_speed = (r.nextFloat() * (maxSpeed - minSpeed)) + minSpeed;
		
		p.velocityX = (float) (random_speed * Math.cos(radians));
		p.velocityY = (float) (random_speed * Math.sin(radians));
	}
}
