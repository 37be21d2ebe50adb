/*
 * TradeCardAdapter for GetTradeFragment whose items are PlayerData; each card flipper is bound by
 * its player's id.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.database.PlayerData;

import java.util.ArrayList;

class PlayerCardFlipperAdapter extends TradeCardAdapter {
  final GetTradeFragment fragment;

  PlayerCardFlipperAdapter(
      GetTradeFragment fragment,
      Context context,
      CardSelection selection,
      ArrayList playerIds,
      ArrayList filterIds,
      ArrayList lockedCards) {

    // The untyped lists go to the superclass unchanged.
    super(fragment, context, selection, playerIds, filterIds, lockedCards);
    this.fragment = fragment;
  }

  @Override
  public void bindCardAt(CardFlipper cardFlipper, int index) {
    // The item at index must be a PlayerData, or this cast throws.
    PlayerData player = (PlayerData) getItem(index);
    bindCard(cardFlipper, player.getPlayerId());
  }
}
