/*
 * Adds as many copies of the edited card as one tap allows. It is limited both by how many copies
 * are available and by the boost budget left in the deck. It then refreshes both card views and
 * reports the added count to the deck callbacks.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.walkingdead.R;

class BulkIncrementClickListener implements OnClickListener {
  final SingleCardEditSheet sheet;

  BulkIncrementClickListener(SingleCardEditSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    PlayerDeckInfo info = sheet.deckRepository.getPlayerDeckInfo(sheet.playerId);

    int i = 0;
    // A max boost of zero or less means there is no budget, so the remaining boost is treated as
    // unlimited.
    float boostRemaining = sheet.deckRepository.getMaxBoost() <= 0 ? Float.MAX_VALUE : (sheet.deckRepository.getMaxBoost() - sheet.deckRepository.boostUsed);
    float cardRequiredBoost = sheet.deckCallbacks.getBoost(sheet.playerId);

    // Example: 1 copy in the deck, 4 available, a cost of 2 and 5 boost left. Copy one costs 2
    // (fits), copy two brings it to 4 (fits) and copy three to 6 (does not fit), so i ends at 2.
    while ((info.numInDeck + i) < info.numAvailableForDeck) {

      // Only add another copy while the total boost still fits
      if ((i + 1) * cardRequiredBoost <= boostRemaining) {
        i++;
      } else {
        break;
      }
    }

    // When nothing fits, no views change and the callbacks are not called.
    if (i != 0) {
      info.numInDeck += i;

      CardViewHolder holder = (CardViewHolder) sheet.cardFlipper.getTag(R.id.tag_holder_cardview);
      holder.clearPlayNumber(info.numInDeck);
      sheet.cardViewHolder.clearPlayNumber(info.numInDeck);

      sheet.deckCallbacks.setCount(sheet.playerId, i);
    }
  }
}
