/*
 * Runnable that, when run, plays the pack-open-top.wav asset through the shared SoundPlayer
 * instance.
 */
package com.pelnovan.android.fragment.cards;

import com.pelnovan.android.util.SoundPlayer;

class PlayTopSoundRunnable implements Runnable {
    PlayTopSoundRunnable(CardDetailFragment owner) {
        this.owner = owner;
    }
    private final CardDetailFragment owner;
    @Override
    public void run() {
        SoundPlayer.getInstance().playAsset("pack-open-top.wav");
    }
}
