/*
 * A sheet for editing how many copies of one card are in a deck. setup must be called before the
 * sheet is shown. It supplies the deck, the card's id, the card flipper view to show, the view
 * holder and the count callbacks, and it records the starting count. The view shows the card above
 * four count buttons and a confirm/cancel row, with no title and no base cancel row. The click
 * listeners read and change the shared package-private fields. However the sheet closes, onDismiss
 * asks the deck to update the cards for this id.
 */
package com.pelnovan.android.ui.options;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardFrameLayout;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.fragment.deck.CardCountSource;
import com.pelnovan.walkingdead.R;

public class SingleCardEditSheet extends BaseActionSheet {

  public static final String TAG4 = SingleCardEditSheet.class.getSimpleName();

  /**
   * This and the fields below are package-private, because the count listeners in this package
   * read and change them directly.
   */
  ContestDeck                deckRepository       = null;
  String                     playerId             = "";

  private RelativeLayout     cardContainer        = null;
  CardFlipper                cardFlipper          = null;
  CardViewHolder             cardViewHolder       = null;
  /**
   * This is the baseline count. Cancel restores it, and confirm compares against it to decide
   * whether the save status changes.
   */
  int                        initialCount         = 0;
  CardCountSource            deckCallbacks        = null;

  public void setup(ContestDeck db, String item, CardFlipper flip, CardViewHolder holder, CardCountSource cb) {
    deckRepository = db;
    playerId = item;
    cardFlipper = flip;
    cardViewHolder = holder;
    // The count is read once at setup, so edits made in this sheet are measured against the count
    // at that moment.
    initialCount = db.getPlayerDeckInfo(item).numInDeck;
    deckCallbacks = cb;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must be set before onViewCreated, because the confirm row supplies its own cancel
    // button.
    this.setShowCancelButton(false);
  }

  @Override
  public int getTitleResId() {
    // Returning NO_ID makes the base class hide the title.
    return View.NO_ID;
  }

  @Override
  public void populateItems(LayoutInflater inflater, ViewGroup items) {

    RelativeLayout baseView = (RelativeLayout) inflater.inflate(R.layout.item_single_card_edit_sheet, items, false);
    items.addView(baseView);

    // Give the card a new parent
    cardContainer = (RelativeLayout) items.findViewById(R.id.single_card_container);

    // Size the card flipper to a reasonable card size
    float cardHeight = CardFrameLayout.cardHeight * getActivity().getResources().getDisplayMetrics().density;
    float ratio = (CardFrameLayout.cardWidth / CardFrameLayout.cardHeight);
    
    // The width is the ratio times the scaled height.
    cardFlipper.setLayoutParams(new RelativeLayout.LayoutParams((int) (ratio * cardHeight), (int) (cardHeight)));
    // addView throws if a view already has a parent, so the flipper passed to setup must be
    // detached from its old parent before the sheet is built.
    cardContainer.addView(cardFlipper);
    
    // Plug in the listeners
    baseView.findViewById(R.id.button_1).setOnClickListener(new ResetCountClickListener(this));
    baseView.findViewById(R.id.button_2).setOnClickListener(new DecrementClickListener(this));
    baseView.findViewById(R.id.button_3).setOnClickListener(new IncrementClickListener(this));
    baseView.findViewById(R.id.button_4).setOnClickListener(new BulkIncrementClickListener(this));

    // Add the bottom row
    LinearLayout confirmRow = (LinearLayout) inflater.inflate(R.layout.item_confirm_cancel_row, items, false);
    items.addView(confirmRow);

    confirmRow.findViewById(R.id.confirm_button).setOnClickListener(new ConfirmClickListener(this));
    // This cancel undoes the count changes. It is separate from the base cancel row, which is
    // turned off in onCreate.
    confirmRow.findViewById(R.id.cancel_button).setOnClickListener(new CancelDeckEditClickListener(this));

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // This runs whichever way the sheet closes, including confirm, cancel, a tap outside and the
    // back key. It needs setup to have set the deck.
    deckRepository.updateCardsInDeck(playerId);
    super.onDismiss(dialog);
  }

}
