/*
 * Runnable that, when run, plays the pack-open-bottom.wav asset through the shared SoundPlayer
 * instance.
 */
package com.pelnovan.android.fragment.cards;

import com.pelnovan.android.util.SoundPlayer;

class PlayBottomSoundRunnable implements Runnable {
    PlayBottomSoundRunnable(CardDetailFragment owner) {
        this.owner = owner;
    }
    private final CardDetailFragment owner;
    @Override
    public void run() {
        SoundPlayer.getInstance().playAsset("pack-open-bottom.wav");
    }
}
