/*
 * Sets a particle's alpha from the elapsed time. Before startTime it holds the start value, and
 * after endTime it holds the end value. In between it eases from start to end through an
 * Interpolator, which is linear unless another is passed. Duration and delta are computed once in
 * the constructor, so each update only divides and scales.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem.updaters;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

/**
 * Updater for alpha (transparency) values of Particles, interpolated between a start and an end time
 */

public class AlphaModifier implements ParticleUpdater
{
	private int startValue; 
	private int endValue; 
	private long startTime;  
	private long endTime;  
	private float duration;
	private float delta;
	
	private Interpolator interpolator;
	
	public AlphaModifier(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator)
	{
		this.startValue = startValue;
		this.endValue = endValue;
		this.startTime = startTime;
		this.endTime = endTime;
		// Stored as a float, so the division in update is floating point and yields a fraction
		// between 0 and 1 inside the window.
		duration = this.endTime - this.startTime;
		delta = endValue - startValue;
		this.interpolator = interpolator;
	}
	
	public AlphaModifier(int startValue, int endValue, long startTime, long endTime)
	{
		this(startValue, endValue, startTime, endTime, new LinearInterpolator());
	}
	
	@Override
	public void update(Particle p, long milliseconds_ellapsed) 
	{
		if (milliseconds_ellapsed < startTime)
			p.alpha = startValue;
		else if (milliseconds_ellapsed > endTime)
			p.alpha = endValue;
		else
		{
			// Elapsed equal to startTime or endTime lands here, giving a fraction of 0 or 1.
			// Example: window 0 to 1000 ms, alpha 255 to 0, elapsed 250 ms, linear interpolator:
			// fraction 0.25, so alpha = (int)(255 + 0.25 * -255) = 191.
			float interpolationValue = interpolator.getInterpolation((milliseconds_ellapsed - startTime) / duration);
			p.alpha = (int) (startValue + interpolationValue * delta);
		}
		
	}
}
