/*
 * Starts the second stage of the door animation when the first one ends. It restores the card
 * pager to full opacity, plays the opening sound and slides the four door images outward after a
 * 500 ms delay, over 2 s. The first two images move by the slide distance and the last two by its
 * negative, so the pairs part in opposite directions.
 */
package com.pelnovan.android.fragment.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.pelnovan.android.util.SoundPlayer;

class BlastDoorsOpenListener extends AnimatorListenerAdapter
{
    final CardDetailFragment owner;

    final ImageView leftImage;

    final float slideDistance;

    final ImageView secondImage;

    final ImageView thirdImage;

    final ImageView fourthImage;


    BlastDoorsOpenListener(CardDetailFragment fragment, ImageView _first, float _slideDistance, ImageView _second, ImageView _third, ImageView _fourth)
    {
        owner = fragment;
        leftImage = _first;
        slideDistance = _slideDistance;
        secondImage = _second;
        thirdImage = _third;
        fourthImage = _fourth;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        owner.cardPager.setAlpha(1.0F);
        SoundPlayer.getInstance().playAsset("blast-doors-open.wav");

        // blast doors slide open
        leftImage.animate().translationX(slideDistance).setDuration(2000).setStartDelay(500).start();
        secondImage.animate().translationX(slideDistance).setDuration(2000).setStartDelay(500).start();
        thirdImage.animate().translationX(-slideDistance).setDuration(2000).setStartDelay(500).start();
        // All four slides share one duration and delay, so only the fourth carries the listener
        // that finishes the sequence; it ends together with the others.
        fourthImage.animate().translationX(-slideDistance).setDuration(2000).setStartDelay(500).setListener(new BlastDoorsCloseListener(BlastDoorsOpenListener.this)).start();
    }
}
