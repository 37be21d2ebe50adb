package com.pelnovan.android.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

//When the sound has completed, play the next thing in the queue or shut down if queue is finished.
class SoundQueueCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SoundPlayer owner;
	final int index;
	final ArrayList sounds;
	final Context context;
	
	SoundQueueCompletionListener(SoundPlayer owner, int index, ArrayList sounds, Context context) {
		this.owner = owner;
		this.index = index;
		this.sounds = sounds;
		this.context = context;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reuses the same player for the next item. The player is released only after the last
		// item finishes.
		if((this.index + 1) < this.sounds.size()) {
			this.owner.playSequenceItem(this.context, mp, this.sounds, this.index + 1);
		} else {
			this.owner.players.remove(mp);  
			mp.release();
		}
	}
}
