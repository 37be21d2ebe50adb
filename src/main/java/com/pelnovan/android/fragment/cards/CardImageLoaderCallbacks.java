/*
 * Loads the card's mask templates by its mask template id. Once they arrive, it fills the three
 * layers of the owner's parallax view with three player images. Each image gets a
 * CardImageListener that knows its layer index and the templates. The loader manager calls
 * onCreateLoader first and onLoadFinished with the result; a reset needs no cleanup here.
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
import com.pelnovan.android.util.UrlHelper;

import java.util.ArrayList;

class CardImageLoaderCallbacks implements LoaderCallbacks<ArrayList<CardMaskTemplate>> {
    final CardDetailFragment2 owner;

    final Player card;

    CardImageLoaderCallbacks(CardDetailFragment2 owner2, Player card2) {
        super();
        owner = owner2;
        card = card2;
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
        // With null or empty templates no layer image is requested at all, so the parallax view
        // keeps what it already shows.
        if (templates != null && templates.size() != 0) {

            ImageView imageView = ((DynamicImageView)owner.parallaxBack).getLayerView(0);
            // Image indexes run opposite to layer indexes: layer 0 takes image 2, layer 1 takes
            // image 1 and layer 2 takes image 0.
            owner.loadImageWithListener(imageView, UrlHelper.playerImageUrl(card, 2),
                    new CardImageListener(owner, 0, templates));

            imageView = ((DynamicImageView)owner.parallaxBack).getLayerView(1);
            owner.loadImageWithListener(imageView, UrlHelper.playerImageUrl(card, 1),
                    new CardImageListener(owner, 1, templates));

            imageView = ((DynamicImageView)owner.parallaxBack).getLayerView(2);
            owner.loadImageWithListener(imageView, UrlHelper.playerImageUrl(card, 0),
                    new CardImageListener(owner, 2, templates));
        }
    }
}
