/*
 * Plays the page sound for the fragment's start page, whatever the pager's current item is.
 */
package com.pelnovan.android.fragment.cards;

class ScrollToCurrentRunnable implements Runnable
{

    final CardDetailFragment owner;

    ScrollToCurrentRunnable(CardDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        owner.playSoundForPage(owner.startPage);
    }
}
