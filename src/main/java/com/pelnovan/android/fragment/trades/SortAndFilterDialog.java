/*
 * Builds the dialog where the user sets filters and sort order for ViewTradesActivity's trades
 * list. Each FilterType gets a checkable row, pre-checked from the activity's current filters, and
 * clicks on it go through FilterClickListener. The spinner lists the sort types and
 * SortSelectedListener applies a new choice; the direction icon reflects the activity's current
 * sort direction. Changes reach the activity as they happen, so Done only dismisses the dialog.
 * The host must be a ViewTradesActivity, since it is cast to one.
 */
package com.pelnovan.android.fragment.trades;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.FilterType;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortDirection;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortType;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class SortAndFilterDialog extends android.support.v4.app.DialogFragment {

  Spinner sortSpinner;
  ImageView sortDirectionButton;
  /**
   * One row per FilterType in enum order; FilterClickListener relies on position i meaning
   * FilterType.values()[i].
   */
  ArrayList<CheckedTextView> filterViews;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
    builder.setPositiveButton(getString(R.string.done), new DismissClickListener(this));

    LayoutInflater layoutInflater = (LayoutInflater) getActivity().
        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent because builder.setView attaches it further down.
    View view = layoutInflater.inflate(R.layout.dialog_sort_and_filter, null);

    ViewTradesActivity activity = (ViewTradesActivity) getActivity();

    // set up all possible filters as checkable text views
    ArrayList<FilterType> currentFilterTypes = activity.getFilterTypes();
    filterViews = new ArrayList<CheckedTextView>();

    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
    for (FilterType type : FilterType.values()) {
      CheckedTextView checkTextView = (CheckedTextView) layoutInflater.
          inflate(R.layout.item_checkedtextview_row, null);
      checkTextView.setText(type.getName(getActivity()));
      checkTextView.setOnClickListener(new FilterClickListener(this, activity));
      linearLayout.addView(checkTextView);
      filterViews.add(checkTextView);

      // Only rows for current filters are checked and given the checked icon; the others keep what
      // the row layout sets.
      if (currentFilterTypes.contains(type)) {
        checkTextView.setChecked(true);
        checkTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
            R.drawable.ic_checkbox_checked, 0);
      }
    }

    // set up the sort spinner
    sortSpinner = (Spinner) view.findViewById(R.id.sortSpinner);
    ArrayList<String> sortTypes = SortType.getAllNames(getActivity());
    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sortTypes);
    sortSpinner.setAdapter(arrayAdapter);
    // The names from getAllNames are indexed by enum ordinal here and in SortSelectedListener, so
    // the spinner position equals the ordinal of the value returned.
    sortSpinner.setSelection(((ViewTradesActivity) getActivity()).notifyNavigationDataChanged().ordinal());
    sortSpinner.setOnItemSelectedListener(new SortSelectedListener(this));

    sortDirectionButton = (ImageView) view.findViewById(R.id.sortDirection);
    SortDirection direction = ((ViewTradesActivity) getActivity()).getSortDirection();
    // DESCENDING shows the descending icon, and any other direction shows the ascending one.
    sortDirectionButton.setImageResource(
        direction == SortDirection.DESCENDING ?
            R.drawable.ic_sort_desc :
            R.drawable.ic_sort_asc);
    sortDirectionButton.setOnClickListener(new SortButtonListener(this));

    builder.setView(view);

    AlertDialog ad = builder.create();
    // DialogShowListener receives this dialog and runs once the dialog is shown.
    ad.setOnShowListener(new DialogShowListener(this));

    return ad;
  }
}
