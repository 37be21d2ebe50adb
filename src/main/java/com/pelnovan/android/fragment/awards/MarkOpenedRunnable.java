package com.pelnovan.android.fragment.awards;

/**
 * Marks the award opened at most once: only an award whose opened value is exactly "no" is
 * changed, so null or any other value is left as is.
 */
class MarkOpenedRunnable implements Runnable {
    MarkOpenedRunnable(AwardHolderFragment owner) {
        this.owner = owner;
    }

    private final AwardHolderFragment owner;

    @Override
    public void run() {
        // Is this award for real?
        if (owner.award == null) {
            return;
        }
        // Have we already marked this?
        if (!"no".equals(owner.award.getOpened())) {
            return;
        }
        // Mark
        owner.award.setOpened("yes");
        // Hit the listener
        if (owner.listener != null) {
            // The listener is told before openAward runs, so it already sees the award as opened.
            owner.listener.onAwardSelected(owner.award.getAwardId());
        }
        // Open
        owner.openAward();
    }
}
