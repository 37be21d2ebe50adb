/*
 * Plays the meld outcome sound as the reveal animation starts.
 */
package com.pelnovan.android.fragment.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.pelnovan.android.util.SoundPlayer;

class RevealSoundListener extends AnimatorListenerAdapter
{
	final RevealAnimationRunner runner;

	RevealSoundListener(RevealAnimationRunner animationRunner)
	{
		runner = animationRunner;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		super.onAnimationStart(animation);
		// Only a result of exactly 1 plays the success sound; any other value, including -1, plays
		// the failure sound.
		String sound = runner.owner.meldResult == 1 ? "smuggler_succeed.mp3" : "smuggler_fail.mp3";
		SoundPlayer.getInstance().playAsset(sound);
	}
}
