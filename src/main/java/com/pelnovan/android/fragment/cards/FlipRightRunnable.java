/*
 * Posted after backBottom is measured; it pivots the flap on its right edge and rotates it 270
 * degrees over 300 ms, with no start delay.
 */
package com.pelnovan.android.fragment.cards;

class FlipRightRunnable implements Runnable {
    FlipRightRunnable(CardFlipRunnable owner) {
        this.owner = owner;
    }

    private final CardFlipRunnable owner;

    @Override
    public void run() {
        owner.backBottom.setPivotX(owner.backBottom.getMeasuredWidth());
        owner.backBottom.animate().rotationY(270).setDuration(300).start();
    }
}
