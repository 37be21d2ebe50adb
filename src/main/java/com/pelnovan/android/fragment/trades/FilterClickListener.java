/*
 * Toggles one filter row in SortAndFilterDialog and pushes the whole set of checked filters to
 * ViewTradesActivity on every tap.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;
import android.widget.CheckedTextView;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.FilterType;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

class FilterClickListener implements View.OnClickListener {
  final SortAndFilterDialog dialog;
  final ViewTradesActivity activity;

  FilterClickListener(SortAndFilterDialog dialog, ViewTradesActivity activity) {
    this.dialog = dialog;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // checked holds the state before the tap, so the icon chosen is for the new state: a row that
    // was checked gets the default icon.
    boolean checked = ((CheckedTextView) v).isChecked();
    ((CheckedTextView) v).setChecked(!checked);
    ((CheckedTextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0,
        checked ? R.drawable.ic_checkbox_default : R.drawable.ic_checkbox_checked, 0);

    ArrayList<FilterType> filterTypes = new ArrayList<FilterType>();
    // Row i stands for FilterType.values()[i], because the dialog adds one row per enum value in
    // that order; for example, rows 0 and 2 checked yield the first and third filter types.
    for (int i = 0; i < dialog.filterViews.size(); i++) {
      if (dialog.filterViews.get(i).isChecked()) {
        filterTypes.add(FilterType.values()[i]);
      }
    }
    activity.setFilterTypes(filterTypes);
  }
}
