/*
 * Sets a particle's scale from the elapsed time. Before startTime it holds the start value, and
 * after endTime it holds the end value. In between it eases through an Interpolator, which is
 * linear unless another is passed. Values stay float, so nothing is truncated the way the alpha
 * updater truncates to int.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem.updaters;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

/**
 * Updater for scale (size) values of Particles, interpolated between a start and an end time
 */

public class ScaleModifier implements ParticleUpdater
{
	private float startValue;
	private float endValue;
	private long startTime;
	private long endTime;
	/**
	 * A long, so update multiplies by 1.0F before dividing. Dividing long by long would give only
	 * 0 or 1 as the progress.
	 */
	private long duration;
	private float delta;
	
	private Interpolator interpolator;
	
	public ScaleModifier(float startValue, float endValue, long startTime, long endTime, Interpolator interpolator)
	{
		this.startValue = startValue;
		this.endValue = endValue;
		this.startTime = startTime;
		this.endTime = endTime;
		duration = this.endTime - this.startTime;
		delta = this.endValue - this.startValue;
		this.interpolator = interpolator;
	}
	
	public ScaleModifier(float startValue, float endValue, long startTime, long endTime)
	{
		this(startValue, endValue, startTime, endTime, new LinearInterpolator());
	}
	
	@Override
	public void update(Particle p, long milliseconds_ellapsed)
	{
		if (milliseconds_ellapsed < startTime)
			p.scale = startValue;
		else if (milliseconds_ellapsed > endTime)
			p.scale = endValue;
		else
		{
			// Example: scale 1.0 to 2.0 over 100 to 300 ms, elapsed 150 ms. Progress is (50 *
			// 1.0F) / 200 = 0.25, and a linear interpolator gives scale 1.25.
			float interpolationValue = interpolator.getInterpolation((milliseconds_ellapsed - startTime) * 1.0F / duration);
			p.scale = startValue + interpolationValue * delta;
		}
		
	}
}
