/*
 * A sheet of coin-purchase options, built with chained setters after newInstance. When the view is
 * built, each option becomes a row whose BuyCoinOptionClickListener reports the choice to the
 * listener and closes the sheet. Its title falls back to not_enough_coins and is drawn in white on
 * the action-bar background.
 */
package com.pelnovan.android.ui.options;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.enums.BuyCoinOption;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 
 * 
 * Offers coin purchase options, by default titled as not having enough coins
 * 
 */
public class BuyCoinSheet extends BaseActionSheet {

  /**
   * This field is package-private because BuyCoinOptionClickListener reads it. It may stay null,
   * in which case taps only dismiss the sheet.
   */
  BuyCoinOptionListener listener;
  /**
   * A value of 0 means no title was set, and getTitleResId then falls back to the default string.
   */
  private int           titleResId = 0;
  /**
   * A null value means every BuyCoinOption is offered.
   */
  private ArrayList<BuyCoinOption> options;
  public static final String TAG5    = BuyCoinSheet.class.getSimpleName();

  public static BuyCoinSheet newInstance() {
    BuyCoinSheet rag = new BuyCoinSheet();
    return rag;
  }

  public BuyCoinSheet setListener(BuyCoinOptionListener listener) {
    this.listener = listener;
    return this;
  }

  public BuyCoinSheet setTitleResId(int resId) {
    this.titleResId = resId;
    return this;

  }

  public BuyCoinSheet setOptions(ArrayList<BuyCoinOption> options) {
    // The list is kept by reference, so changes made to it before the view is built show up in the
    // rows.
    this.options = options;
    return this;
  }

  @Override
  public int getTitleResId() {
    return titleResId != 0 ? titleResId : R.string.not_enough_coins;
  }

  @Override
  public void styleTitle(TextView title) {
    title.setTextColor(getResources().getColor(android.R.color.white));
    title.setBackgroundResource(R.drawable.bg_actionbar);
  }

  @Override
  public void populateItems(LayoutInflater inflater, ViewGroup items) {

    // The default list holds every BuyCoinOption in declaration order. A list passed to setOptions
    // replaces it entirely, even if it is empty.
    ArrayList<BuyCoinOption> os = new ArrayList<BuyCoinOption>(Arrays.asList(BuyCoinOption.values()));
    if (options != null) {
      os = options;
    }

    // An empty list adds no option rows, so only the title and the cancel row appear.
    if (os.size() < 1) {
      return;
    }
    for (BuyCoinOption option : os) {
      TextView textView = (TextView) inflater.inflate(R.layout.item_registration_action, items, false);
      textView.setText(option.getTextResource());
      textView.setOnClickListener(new BuyCoinOptionClickListener(this, option));
      items.addView(textView);
    }
  }

}
