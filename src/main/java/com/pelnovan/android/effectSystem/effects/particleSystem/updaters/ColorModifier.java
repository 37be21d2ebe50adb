/*
 * Changes a particle's multiply tint linearly from a start RGB triple to an end triple over a
 * fixed duration counted from zero elapsed time, then holds the end color. The per-channel deltas
 * are precomputed in the constructor. X, Y and Z are passed to setColor as red, green and blue, in
 * that order.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem.updaters;

import com.pelnovan.android.effectSystem.effects.particleSystem.Particle;

/**
 * Changes the color of the particles linearly from the starting RGB values to the new RGB values
 * over the given duration in milliseconds.
 */
public class ColorModifier implements ParticleUpdater
{	
	int startX;
	int startY;
	int startZ;
	int endX;
	int endY;
	int endZ;
	
	int deltaX;
	int deltaY;
	int deltaZ;
	
	int duration;
	
	public ColorModifier(int x_value, int y_value, int z_value, int newX, int newY, int newZ, int duration_in_milliseconds)
	{
		this.startX = x_value;
		this.startY = y_value;
		this.startZ = z_value;
		
		this.endX = newX;
		this.endY = newY; 
		this.endZ = newZ; 

		deltaX = this.endX - this.startX;
		deltaY = this.endY - this.startY;
		deltaZ = this.endZ - this.startZ;
		
		this.duration = duration_in_milliseconds;
	}
	
	@Override
	public void update(Particle p, long milliseconds_elapsed) 
	{
		// Example: start red 255, end red 0, duration 1000 ms, elapsed 400 ms. Value is 0.4, so
		// red = 255 + (int)(-255 * 0.4) = 153. Once elapsed reaches the duration, each channel
		// snaps to its end value, so a value above 1 is never applied.
		float value = (float) milliseconds_elapsed / (float) duration;
		
		int interpolated_x_component = (milliseconds_elapsed < duration) ? this.startX + (int) (this.deltaX * value) : this.endX;
		int interpolated_y_component = (milliseconds_elapsed < duration) ? this.startY + (int) (this.deltaY * value) : this.endY;
		int interpolated_z_component = (milliseconds_elapsed < duration) ? this.startZ + (int) (this.deltaZ * value) : this.endZ;

		p.setColor(
			interpolated_x_component,
			interpolated_y_component,
			interpolated_z_component,
			android.graphics.PorterDuff.Mode.MULTIPLY	
		);
		
	}
}
