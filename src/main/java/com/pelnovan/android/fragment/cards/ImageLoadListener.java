/*
 * Tracks loading of the card-front image. On start, it has the owner show a placeholder for the
 * card. On success, it clears the front picture's background, broadcasts a request to store the
 * meldcard image and asks the owner to play its bounce.
 */
package com.pelnovan.android.fragment.cards;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.util.BroadcastSender;

class ImageLoadListener extends SimpleImageLoadingListener {
    final CardDetailFragment2 owner;

    final Player card;

    ImageLoadListener(CardDetailFragment2 owner2, Player card2) {
        super();
        owner = owner2;
        card = card2;
    }

    public void onLoadingStarted(String imageUri, View view) {
        owner.placeholderFront(card);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.frontPicFull.setBackgroundDrawable(null);

        // meldcard
        BroadcastSender.sendMelderStoreMeldcardImageBroadcast();

        // bounce if appropriate
        owner.playBounce();
    }
}
