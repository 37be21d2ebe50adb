/*
 * Adds one copy of the card when the deck allows it, refreshes both card views and reports +1 to
 * the deck callbacks.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.walkingdead.R;

class IncrementClickListener implements OnClickListener {
  final SingleCardEditSheet sheet;

  IncrementClickListener(SingleCardEditSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    PlayerDeckInfo info = sheet.deckRepository.getPlayerDeckInfo(sheet.playerId);

    // A copy is added only below the available count, and only if there is no positive max boost
    // or the card's boost does not exceed the boost left. Example: max 10 with 7 used leaves 3. A
    // card costing 3 is added, while one costing 4 is refused.
    if (info.numInDeck < info.numAvailableForDeck && (!(sheet.deckRepository.getMaxBoost() > 0) || !(sheet.deckCallbacks.getBoost(sheet.playerId) > sheet.deckRepository.getMaxBoost() - sheet.deckRepository.boostUsed))) {
      info.numInDeck += 1;

      CardViewHolder holder = (CardViewHolder) sheet.cardFlipper.getTag(R.id.tag_holder_cardview);
      holder.clearPlayNumber(info.numInDeck);
      sheet.cardViewHolder.clearPlayNumber(info.numInDeck);

      sheet.deckCallbacks.setCount(sheet.playerId, 1);
    }

  }
}
