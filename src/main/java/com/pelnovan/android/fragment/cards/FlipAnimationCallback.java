/*
 * Listener for the card flip animation. At the start it plays the given media player if one was
 * supplied, and at the end it slides the card flipper out toward the bottom. When that slide
 * finishes, FlipEndListener hides the flip view, deactivates both views and calls
 * onUnpackFinished, which is why these fields are package-visible.
 */
package com.pelnovan.android.fragment.cards;

import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelnovan.android.ui.views.animation.AnimateImageView;
import com.pelnovan.android.ui.views.animation.AnimateListener;
import com.pelnovan.android.util.AnimationHelper;

class FlipAnimationCallback implements AnimateListener {
    FlipAnimationCallback(CardDetailFragment owner, MediaPlayer mediaPlayer, AnimateImageView flipView, ImageView frontView) {
        this.owner = owner;
        this.player = mediaPlayer;
        this.flipView = flipView;
        this.frontView = frontView;
    }

    final CardDetailFragment owner;
    final MediaPlayer player;
    final AnimateImageView flipView;
    final ImageView frontView;

    @Override
    public void onAnimationStart() {
        // Play audio if possible
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onAnimationEnd() {

        // Create the listener
        Animation.AnimationListener listener = new FlipEndListener(this);
        // Animate out
        AnimationHelper.slideOutToBottom(owner.getActivity(), owner.cardFlipper, listener, true);

    }
}
