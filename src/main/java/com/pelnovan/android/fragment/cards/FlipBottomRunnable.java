/*
 * Posted after sideTop is measured; it pivots the flap on its bottom edge, rotates it away after
 * 900 ms and attaches the end listener.
 */
package com.pelnovan.android.fragment.cards;

class FlipBottomRunnable implements Runnable {
    FlipBottomRunnable(CardFlipRunnable owner) {
        this.owner = owner;
    }

    final CardFlipRunnable owner;

    @Override
    public void run() {
        owner.sideTop.setPivotY(owner.sideTop.getMeasuredHeight());
        owner.sideTop.animate().rotationX(-270).setDuration(300).setStartDelay(900)
        .setListener(new FlipEndAnimatorListener(this)).start();
    }
}
