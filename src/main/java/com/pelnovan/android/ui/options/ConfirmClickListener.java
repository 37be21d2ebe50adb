/*
 * Closes the card-edit sheet. Only if the card count differs from the count recorded at setup does
 * it ask the host to update its save status, which requires the host activity to be a
 * DeckActivity.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.database.PlayerDeckInfo;

class ConfirmClickListener implements OnClickListener {
  final SingleCardEditSheet sheet;

  ConfirmClickListener(SingleCardEditSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(View v) {
    sheet.dismiss();

    PlayerDeckInfo info = sheet.deckRepository.getPlayerDeckInfo(sheet.playerId);

    if (info.numInDeck != sheet.initialCount) {
      ((DeckActivity) sheet.getActivity()).updateSaveStatus();
    }
  }
}
