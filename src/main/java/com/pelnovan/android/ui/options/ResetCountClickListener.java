/*
 * Removes every copy of the card from the deck. It reports minus the current count before zeroing
 * it, so 3 copies give setCount(-3), and then refreshes both card views. Unlike the decrement, it
 * runs even at zero, where it reports a change of 0.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.walkingdead.R;

class ResetCountClickListener implements OnClickListener {
  final SingleCardEditSheet sheet;

  ResetCountClickListener(SingleCardEditSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    PlayerDeckInfo info = sheet.deckRepository.getPlayerDeckInfo(sheet.playerId);
    
    sheet.deckCallbacks.setCount(sheet.playerId, -info.numInDeck);
    info.numInDeck = 0;
    
    CardViewHolder holder = (CardViewHolder) sheet.cardFlipper.getTag(R.id.tag_holder_cardview);
    holder.clearPlayNumber(info.numInDeck);   
    
    sheet.cardViewHolder.clearPlayNumber(info.numInDeck);
  }
}
