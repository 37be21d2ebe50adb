/*
 * Produces one ContestDeck for a deck id, built and loaded inside loadInBackground, with a
 * broadcast action keyed by that id.
 */
package com.pelnovan.android.loader.contests;

import android.content.Context;

import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.loader.BroadcastLoader;

public class DeckLoader extends BroadcastLoader {

    Context context;
    String deckId = "";

    public DeckLoader(Context context, String deckId) {
        super(context);
        this.context = context;
        this.deckId = deckId;
    }

    @Override
    protected String getBroadcastAction() {
        return "DECK_BROADCAST"+this.deckId;
    }

    @Override
    public Object loadInBackground() {
        return loadDeck();
    }

    /**
     * load runs on the calling thread, before the deck is returned.
     */
    public ContestDeck loadDeck(){
        ContestDeck deck = new ContestDeck(deckId);
        deck.load();
        return deck;
    }
}
