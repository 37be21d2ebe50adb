/*
 * Runnable that, when run, plays the pack-open-sides.wav asset through the shared SoundPlayer
 * instance.
 */
package com.pelnovan.android.fragment.cards;

import com.pelnovan.android.util.SoundPlayer;

class PlaySidesSoundRunnable implements Runnable {
    PlaySidesSoundRunnable(CardDetailFragment owner) {
        this.owner = owner;
    }

    private final CardDetailFragment owner;

    @Override
    public void run() {
        SoundPlayer.getInstance().playAsset("pack-open-sides.wav");
    }
}
