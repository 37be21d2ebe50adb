/*
 * Removes one copy of the card if there is at least one. It updates the count shown on the card
 * flipper's holder and on the sheet's holder, then reports -1 to the deck callbacks.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.walkingdead.R;

class DecrementClickListener implements OnClickListener {
  final SingleCardEditSheet sheet;

  DecrementClickListener(SingleCardEditSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    PlayerDeckInfo info = sheet.deckRepository.getPlayerDeckInfo(sheet.playerId);

    // At zero copies the tap does nothing and no callback runs, so the count never goes negative.
    if (info.numInDeck >= 1) {
      info.numInDeck -= 1;

      // The flipper keeps its own view holder as a tag, and both holders show the count, so both
      // must be refreshed.
      CardViewHolder holder = (CardViewHolder) sheet.cardFlipper.getTag(R.id.tag_holder_cardview);
      holder.clearPlayNumber(info.numInDeck);
      sheet.cardViewHolder.clearPlayNumber(info.numInDeck);
      sheet.deckCallbacks.setCount(sheet.playerId, -1);
    }
  }
}
