/*
 * Computes the slide from the first image's measured height, so it must run after layout, when
 * that height is known.
 */
package com.pelnovan.android.fragment.cards;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/* Slides the second image up in two stages; the attached listener plays the meld result sound. */
class RevealAnimationRunner implements Runnable
{
    final CardDetailFragment owner;
    final ImageView firstImage;
    final ImageView secondImage;

    RevealAnimationRunner(CardDetailFragment fragment, ImageView _first, ImageView _second)
    {
        owner = fragment;
        firstImage = _first;
        secondImage = _second;
    }

    @Override
    public void run()
    {
        int height = firstImage.getMeasuredHeight();
        // Example: a height of 1000 px gives an extra of 90, an end y of -910 and a mid y of
        // -227.5. The first 2 s cover a quarter of the path, and the last 1 s decelerates through
        // the rest.
        float translateYExtra = 0.09f * height;
        float end = translateYExtra - height;
        float mid = 0.25f * end;
        float firstY = 0.0f;
        ObjectAnimator first = ObjectAnimator.ofFloat(secondImage, "y", firstY, mid);
        first.setDuration(2000L);
        ObjectAnimator second = ObjectAnimator.ofFloat(secondImage, "y", mid, end);
        second.setDuration(1000L);
        second.setInterpolator(new DecelerateInterpolator());
        AnimatorSet anim = new AnimatorSet();
        anim.playSequentially(first, second);
		anim.addListener(new RevealSoundListener(this));
		anim.start();
    }
}
