/*
 * Auto-scrolls the starting-card strip by scrollSpeed times 25 pixels every 50 ms, so a speed of
 * -2 moves 50 px left per tick.
 */
package com.pelnovan.android.fragment.cards;

class ScrollRunnable implements Runnable
{
    final PlayModeFragment fragment;

    ScrollRunnable(PlayModeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.startingCardsScroll.smoothScrollBy(fragment.scrollSpeed * 25, 0);
        // Re-posts the fragment's shared scrollRunnable instance, so removing that instance from
        // the scroll view's queue stops the loop.
        fragment.startingCardsScroll.postDelayed(fragment.scrollRunnable, 50);
    }
}
