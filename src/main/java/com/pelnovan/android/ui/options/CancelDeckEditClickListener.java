/*
 * Undoes this sheet's edits. It tells the deck callbacks the difference back to the count recorded
 * at setup, restores that count, refreshes the sheet's card view and dismisses. Example: the count
 * was 2 at setup and is 5 now, so setCount gets -3 before numInDeck is set back to 2. The delta
 * must be computed before the assignment.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.database.PlayerDeckInfo;

class CancelDeckEditClickListener implements OnClickListener {
  final SingleCardEditSheet sheet;

  CancelDeckEditClickListener(SingleCardEditSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    PlayerDeckInfo info = sheet.deckRepository.getPlayerDeckInfo(sheet.playerId);

    sheet.deckCallbacks.setCount(sheet.playerId, sheet.initialCount - info.numInDeck);
    info.numInDeck = sheet.initialCount;
    sheet.cardViewHolder.clearPlayNumber(info.numInDeck);
    sheet.dismiss();
  }
}
