/*
 * Loads the card's mask templates, then loads the caller's image URL into layer 0 of the owner's
 * parallax view. MaskImageLoadListener applies the templates once that image finishes or fails.
 * Unlike the three-layer callbacks, only one layer is filled here.
 */
package com.pelnovan.android.fragment.cards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.widget.ImageView;

import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.loader.CardMaskLoader;
import com.pelnovan.android.ui.views.DynamicImageView;

import java.util.ArrayList;

class CardMaskLoaderCallbacks implements LoaderCallbacks<ArrayList<CardMaskTemplate>> {
    final CardDetailFragment2 owner;

    final Player card;

    final String imageUrl;

    CardMaskLoaderCallbacks(CardDetailFragment2 owner2, Player card2, String imageUrl2) {
        super();
        owner = owner2;
        card = card2;
        imageUrl = imageUrl2;
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<CardMaskTemplate>> loader) {
    }

    @Override
    public Loader<ArrayList<CardMaskTemplate>> onCreateLoader(int id, Bundle args) {
        return new CardMaskLoader(owner.getActivity(), card.getCardMaskTemplateId());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<CardMaskTemplate>> loader, ArrayList<CardMaskTemplate> templates) {
        // Null or empty templates skip the image load, so no masks are applied.
        if (templates != null && templates.size() != 0) {

            ImageView imageView = ((DynamicImageView)owner.parallaxBack).getLayerView(0);
            // Passing this object lets the listener reach the owner and the card through its
            // fields.
            owner.loadImageWithListener(imageView, imageUrl, new MaskImageLoadListener(this, templates));
        }

    }
}
