/*
 * Drives a CardMaskLoader through a LoaderManager for one template id. When templates arrive, they
 * are stored in MiniCardAdapter's shared cardMaskCache under that id and applied to the flipper.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.loader.CardMaskLoader;

import java.util.ArrayList;

/**
 * Loader callbacks that load card mask templates, cache them and apply them to a card flipper.
 */
final class CardMaskLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<CardMaskTemplate>> {

    final Context   context;
    final int       loaderId;
    final CardFlipper flipper;

    /**
     * The template id doubles as the cache key.
     */
    CardMaskLoaderCallbacks ( Context context, int templateId, CardFlipper flipper ) {
        this.context    = context;
        this.loaderId   = templateId;
        this.flipper    = flipper;
    }
    @Override
    public Loader<ArrayList<CardMaskTemplate>> onCreateLoader(int id, Bundle args) {

        // The loader is built from the stored template id; the id and args passed in are not used.
        return new CardMaskLoader(context, loaderId);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<CardMaskTemplate>> loader,
            ArrayList<CardMaskTemplate> data) {

        // Null or empty results are neither cached nor applied, so the flipper keeps whatever mask
        // it had.
        if (data != null && data.size() != 0) {
            MiniCardAdapter.cardMaskCache.put(loaderId, data);
            flipper.setCardMaskTemplate(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<CardMaskTemplate>> loader) {
    }
}
