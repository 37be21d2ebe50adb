package com.pelnovan.android.util;

import android.media.MediaPlayer;

// When the sound has completed, release the player and remove it from the array.
class UriPlayerCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SoundPlayer owner;
	
	UriPlayerCompletionListener(SoundPlayer owner) {
		this.owner = owner;
	}
	
	/**
	 * Removes the player from the list first, then releases it, so no released player stays in the
	 * list.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.players.remove(mp);  
		mp.release();            
	}
}
