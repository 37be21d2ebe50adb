/*
 * Posted by BounceLoadListener 2 seconds after a load; when run it starts the card flipper's flip.
 */
package com.pelnovan.android.fragment.cards;

class DelayedBounceRunnable implements Runnable{
    DelayedBounceRunnable(BounceLoadListener owner) {
        this.owner = owner;
    }

    private final BounceLoadListener owner;

    @Override
    public void run() {
        owner.owner.cardFlipper.startFlip();
    }
}
