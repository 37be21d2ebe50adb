/*
 * Posted by BounceImageListener 1.5 seconds after a load; when run it starts the card flipper's
 * flip.
 */
package com.pelnovan.android.fragment.cards;

class DelayedFlipRunnable implements Runnable{
    DelayedFlipRunnable(BounceImageListener owner) {
        this.owner = owner;
    }

    private final BounceImageListener owner;

    @Override
    public void run() {
        owner.owner.cardFlipper.startFlip();
    }
}
