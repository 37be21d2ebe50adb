/*
 * Applies the sort type picked in SortAndFilterDialog's spinner to ViewTradesActivity and keeps
 * the current sort direction.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortDirection;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortType;

class SortSelectedListener implements AdapterView.OnItemSelectedListener {
  final SortAndFilterDialog dialog;

  SortSelectedListener(SortAndFilterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // The spinner position is used as the SortType ordinal, so position 0 picks the first declared
    // type and the spinner's name list must follow enum order.
    SortType type = PendingTradesPagerAdapter.SortType.values()[position];
    SortDirection direction = ((ViewTradesActivity) dialog.getActivity()).getSortDirection();
    ((ViewTradesActivity) dialog.getActivity()).setSortOrder(type, direction);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
