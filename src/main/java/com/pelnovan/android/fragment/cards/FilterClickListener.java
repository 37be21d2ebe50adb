/*
 * Toggles one filter checkbox in the dialog and flips the filter item in the view's tag to match.
 * It then hands the whole filter list back to the sort host and refreshes the count line.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.widget.CheckedTextView;

import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

class FilterClickListener implements View.OnClickListener {
	final SortFilterDialogFragment fragment;
	final ArrayList filters;
	FilterClickListener(SortFilterDialogFragment fragment, ArrayList filters) {
		super();
		this.fragment = fragment;
		this.filters = filters;
	}

	@Override
	public void onClick(View v) {
		// The tick icon and the tag's selected flag both follow the new state !isSelected, so they
		// must be changed together.
		boolean isSelected = ((CheckedTextView) v).isChecked();
		((CheckedTextView) v).setChecked(!isSelected);
		((CheckedTextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, !isSelected ? R.drawable.ic_checkbox_checked
				: R.drawable.ic_checkbox_default, 0);
		((CardFilterItem) v.getTag()).setSelected(!isSelected);
		// The full list is passed, not just the changed item, so the host receives every filter's
		// current selection.
		fragment.sortHost.setCards(filters);
		fragment.updateCardCounts();
	}
}
