/*
 * Swaps the bitmap of a particle through the frames of an AnimationDrawable, picking the frame
 * from the time since the particle started and the frame durations summed into totalDuration.
 */
package com.pelnovan.android.effectSystem.effects.particleSystem;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedParticle extends Particle {

	private int totalDuration;
	private AnimationDrawable animation;

	public AnimatedParticle(AnimationDrawable animation) {
		this.animation = animation;

		bitmap = ((BitmapDrawable) this.animation.getFrame(0)).getBitmap();

		totalDuration = 0;

		for (int i = 0; i < this.animation.getNumberOfFrames(); i++) {
			totalDuration += this.animation.getDuration(i);
		}
	}

	@Override
	public boolean update(long currentTime) {
		boolean alive = super.update(currentTime);
		
		if (alive) {
			long delay = 0;
			long animationTime = currentTime - startTime;

			// Past the total length, a one-shot animation ends the particle; otherwise time wraps.
			// For example, with frames of 100 and 200, a time of 450 maps to 150, and the loop
			// then selects the second frame.
			if (animationTime > totalDuration) {
				if (animation.isOneShot())
					return false;
				else
				animationTime = animationTime % totalDuration;
			}
			
			for (int i = 0; i < animation.getNumberOfFrames(); i++) {
				delay += animation.getDuration(i);

				if (delay > animationTime) {
					bitmap = ((BitmapDrawable) animation.getFrame(i)).getBitmap();
					break;
				}
			}
		}

		return alive;
	}
}
