/*
 * Builds a sort-and-filter dialog over a CardSortable host, with checkboxes for filters, a
 * sort-type spinner, a direction icon and a current/total count line. The helper listeners read
 * the package-visible sortHost, sortSpinner and sortDirectionView and write changes straight to
 * the host. Changes therefore apply as the user touches each control, and Done only closes the
 * dialog. sortHost must be set before onCreateDialog builds the views, and countView must be set
 * before updateCardCounts runs.
 */
package com.pelnovan.android.fragment.cards;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardSortable;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class SortFilterDialogFragment extends DialogFragment
{
	private ArrayList<CheckedTextView> filterViews;
	private RobotoTextView countView;
	Spinner sortSpinner;
	ImageView sortDirectionView;
	CardSortable sortHost;

	/**
	 * sortHost is kept only in a field, not in the arguments bundle; every caller passes the hosting
	 * activity, so a fragment that the system recreates takes it back from there.
	 */
	public static SortFilterDialogFragment newInstance(CardSortable sortHost, boolean showMyCardOptions)
	{
		SortFilterDialogFragment sortFilterFragment = new SortFilterDialogFragment();
		sortFilterFragment.sortHost = sortHost;
		Bundle args = new Bundle(1);
		args.putBoolean("show_my_card_options", showMyCardOptions);
		sortFilterFragment.setArguments(args);
		return sortFilterFragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The cast needs the hosting activity to implement CardSortable, or it throws
		// ClassCastException.
		if (sortHost == null) {
			sortHost = (CardSortable) getActivity();
		}
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
		// Add the buttons
		builder.setPositiveButton(R.string.done, new DismissClickListener(this));

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		View dialogLayout = inflater.inflate(R.layout.dialog_sort_and_filter, null);

		// countView must be assigned before updateCardCounts, which writes to it without a null
		// check.
		countView = (RobotoTextView) dialogLayout.findViewById(R.id.card_counts);
		updateCardCounts();

		LinearLayout filterLayout = (LinearLayout) dialogLayout.findViewById(R.id.linearLayout);
		filterViews = new ArrayList<CheckedTextView>();
		ArrayList<CardFilterItem> sortFilterItem = sortHost.getCards();
		int filterLabelCount = 0;
		for (CardFilterItem filter : sortFilterItem)
		{
			// Only filters that are neither locked nor meldable get a checkbox, and
			// filterLabelCount counts these to decide whether the filter region stays visible.
			if (!filter.isLocked())
			{
				if (!filter.isMeldable())
				{
					filterLabelCount++;
					View checkBoxView = inflater.inflate(R.layout.item_checkedtextview_row, null);
					CheckedTextView checkBox = (CheckedTextView) checkBoxView;
					checkBox.setText(filter.getTitle(getActivity()));
					checkBox.setTag(filter);
					// Each listener gets the same list returned by sortHost, which
					// FilterClickListener passes back through setCards on every toggle.
					checkBox.setOnClickListener(new FilterClickListener(this, sortFilterItem));
					filterLayout.addView(checkBox);
					filterViews.add(checkBox);
					if (filter.isSelected())
					{
						checkBox.setChecked(true);
						checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkbox_checked, 0);
					}
					updateCardCounts();
				}
			}
		}

		// When no filter qualifies, for example when every item is locked, the whole filter region
		// is hidden.
		if (filterLabelCount == 0)
		{
			dialogLayout.findViewById(R.id.filter_region).setVisibility(View.GONE);
		}

		/* SORT SPINNER */
		sortSpinner = (Spinner) dialogLayout.findViewById(R.id.sortSpinner);

		boolean showMyCardOptions = getArguments().getBoolean("show_my_card_options");

		// The spinner entries depend on showMyCardOptions and the host's card ids; the same pair
		// goes to getIndexOfSortType and to both listeners so that positions and types map
		// consistently.
		ArrayList<String> sortOptions = MiniCardAdapter.SortType.getAllNames(getActivity(), showMyCardOptions,
				sortHost.getCardIds());

		ArrayAdapter<String> sortLevels = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
				sortOptions);
		sortSpinner.setAdapter(sortLevels);
		MiniCardAdapter.SortType sortType = sortHost.getSortType();
		// Sorts that only apply to owned cards fall back to the default sort and ascending direction
		boolean useDefaultSort = !showMyCardOptions
				&& (sortType == MiniCardAdapter.SortType.DUPLICATES || sortType == MiniCardAdapter.SortType.DATE_ACQUIRED);
		// For example, with showMyCardOptions false and the host sorted by DUPLICATES, the spinner
		// shows the default type and the icon shows ascending; the host's own sort is not changed
		// here.
		if (useDefaultSort) {
			sortType = MiniCardAdapter.SortType.getDefaultMinicardAdapterSortType();
		}
		sortSpinner.setSelection(MiniCardAdapter.SortType.getIndexOfSortType(showMyCardOptions, sortType, sortHost.getCardIds()));

		sortSpinner.setOnItemSelectedListener(new SortSpinnerListener(this, showMyCardOptions));

		/* SORT DIRECTION */

		sortDirectionView = (ImageView) dialogLayout.findViewById(R.id.sortDirection);
		MiniCardAdapter.SortDirection sortDirection = sortHost.getSortDirection();
		if (useDefaultSort) {
			sortDirection = MiniCardAdapter.SortDirection.ASCENDING;
		}
		int sortResourceId = sortDirection == MiniCardAdapter.SortDirection.DESCENDING ? R.drawable.ic_sort_desc
				: R.drawable.ic_sort_asc;
		sortDirectionView.setImageResource(sortResourceId);
		sortDirectionView.setOnClickListener(new SortDirectionClickListener(this, showMyCardOptions));

		builder.setView(dialogLayout);

		// Create the AlertDialog object and return it
		AlertDialog alertDialog = builder.create();
		// Button colours are applied in the show listener, after the dialog has been created.
		alertDialog.setOnShowListener(new DialogShowListener(this));
		return alertDialog;
	}

	/**
	 * Shows page count over card count with locale digit grouping; in an English locale, 1234 and
	 * 5000 give "1,234/5,000".
	 */
	final void updateCardCounts()
	{
		String itemCountCurrent = NumberFormat.getIntegerInstance().format(sortHost.getPageCount());
		String itemCountTotal = NumberFormat.getIntegerInstance().format(sortHost.getCardCount());
		countView.setText((itemCountCurrent + "/" + itemCountTotal));
	}
}
