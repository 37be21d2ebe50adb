/*
 * Timer callback behind EffectSystem.start(). While the owner is not paused it updates at the
 * current clock, advances the clock by 50 ms, plays the sound list on the first run, and posts
 * itself again 50 ms later.
 */
package com.pelnovan.android.effectSystem;

import com.pelnovan.android.util.SoundPlayer;

class TickRunnable implements Runnable {
	final EffectSystem owner;
	
	TickRunnable(EffectSystem owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (!this.owner.paused) {
			// The update uses the clock before 50 is added, so after a zero delay the updates run
			// at 0, 50, 100 and so on.
			this.owner.update(this.owner.elapsedTime);
			this.owner.elapsedTime += 50L;
			
			// Play the sounds if this is the first time through
			if (this.owner.firstFrame) {
				this.owner.firstFrame = false;
				if (this.owner.soundFiles != null && this.owner.soundFiles.size() != 0) {
					SoundPlayer.getInstance().playSequence(this.owner.soundFiles);
				}
			}

			this.owner.handler.postDelayed(this.owner.tickRunnable, 50L);
		}
	}
}
