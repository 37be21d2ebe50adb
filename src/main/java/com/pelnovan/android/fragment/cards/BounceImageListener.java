/*
 * Image-loading listener for a card detail screen. On success it bounces the fragment's view and,
 * 1.5 seconds later, starts the card flipper's flip; on failure it only hides the progress bar.
 */
package com.pelnovan.android.fragment.cards;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.walkingdead.R;

class BounceImageListener implements ImageLoadingListener {
    BounceImageListener(CardDetailFragment owner) {
        this.owner = owner;
    }

    final CardDetailFragment owner;

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        FragmentActivity activity = owner.getActivity();
        // If the fragment has no activity by the time the image arrives, nothing animates and the
        // progress bar is left as it is.
        if (activity != null) {
            // The bounce animation needs a context, which is why the activity check comes first.
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.bounce);
            owner.getView().startAnimation(anim);

            // Start the flip after a delay
            owner.cardFlipper.postDelayed( new DelayedFlipRunnable(this), 1500);

            owner.progressBar.setVisibility(View.GONE);
        }
    }
}
