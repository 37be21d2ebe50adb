/*
 * Builds a dialog for choosing filters, a sort type and a sort direction, then passes the choices
 * to the hosting activity. onAttach keeps the activity as the controller when it implements
 * FilterSortController; onCreateDialog fills the filter rows and the sort spinner from it and
 * leaves them empty when there is no controller. Helper classes share the package-private fields:
 * SortDirectionListener flips ascending, each FilterHolder row toggles its checkbox, and
 * SortApplyListener reads getSelectedFilters, the spinner position and ascending and hands them to
 * the controller.
 */
package com.pelnovan.android.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.pelnovan.android.enums.FilterType;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.listener.FilterSortController;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

public class FilterSortDialog extends DialogFragment {

    private View filterHeader;
    private LinearLayout filterLayout;
    private Button sortButton;

    /**
     * Stays null when the host activity does not implement FilterSortController; every use is
     * guarded.
     */
    FilterSortController callback;

    /**
     * The spinner shows these in the same order, so a spinner position indexes straight into this
     * list.
     */
    List<SortType> sortTypes;
    Spinner sortSpinner;
    /**
     * Shared with SortDirectionListener and SortApplyListener; it starts from the controller's
     * isFilterActive value.
     */
    boolean ascending = false;
    ImageView sortDirection;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        View fragmentView = inflater.inflate(R.layout.fragment_card_sheet_filter, null);


        filterLayout = (LinearLayout) fragmentView.findViewById(R.id.filters);
        filterHeader = fragmentView.findViewById(R.id.filter_header);

        sortButton = (Button) fragmentView.findViewById(R.id.filter_sort_button);
        sortSpinner = (Spinner) fragmentView.findViewById(R.id.sort_spinner);
        sortDirection = (ImageView) fragmentView.findViewById(R.id.sort_direction);

        filterLayout.setVisibility(View.VISIBLE);
        filterHeader.setVisibility(View.VISIBLE);

        sortButton.setOnClickListener(new SortApplyListener(this));

        if (callback != null) {

            List<FilterType> filters = callback.getAvailableFilters();
            List<FilterType> selectedFilters = callback.getDefaultFilters();

            sortTypes = callback.getAvailableSorts();

            // An empty list hides the header and the container. If every filter is hidden, the
            // header stays visible over an empty container.
            if (filters.size() == 0) {
                filterLayout.setVisibility(View.GONE);
                filterHeader.setVisibility(View.GONE);
            }

            for (FilterType filter : filters) {
                // Hidden filters get no row, so getSelectedFilters can never return them.
                if (!filter.isHidden()) {
                    boolean selected = false;

                    // Filters are matched against the defaults by ordinal(), so a filter is
                    // checked when the same constant appears in getDefaultFilters.
                    for (FilterType selectedFilter : selectedFilters) {
                        if (selectedFilter.ordinal() == filter.ordinal()) {
                            selected = true;
                            break;
                        }
                    }

                    View filterView = createFilterView(inflater, null, filter, selected);
                    filterLayout.addView(filterView);
                }
            }

            // Must run after sortTypes is assigned, which findSortPosition reads. A selected sort
            // that is missing from the list falls back to position 0; for example, available [A,
            // B] with C selected shows A.
            int selectedPosition = findSortPosition(callback.getSelectedSort());

            List<String> sortNames = new ArrayList<String>();

            for (SortType sortType : sortTypes) {
                sortNames.add(getString(sortType.getTitleRes()));
            }


            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_spinner_dropdown_item, sortNames);

            sortSpinner.setAdapter(adapter);

            // The false argument sets the initial position without animating it.
            sortSpinner.setSelection(selectedPosition, false);

            ascending = callback.isFilterActive();

            int resource = ascending ? R.drawable.ic_sort_asc : R.drawable.ic_sort_desc;

            sortDirection.setImageResource(resource);

            sortDirection.setOnClickListener(new SortDirectionListener(this));
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(fragmentView);

        Dialog dialog = builder.create();

        Window window = dialog.getWindow();
        // requestFeature has to happen before the dialog's content is installed, so it runs on the
        // created but not yet shown dialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        if (activity instanceof FilterSortController) {
            this.callback = (FilterSortController) activity;
        }

    }

    /**
     * Compares sorts by ordinal(); selectedSort must not be null.
     */
    private int findSortPosition(SortType selectedSort) {
        for (int i = 0; i < sortTypes.size(); i++) {
            if (sortTypes.get(i).ordinal() == selectedSort.ordinal()) {
                return i;
            }
        }

        return 0;
    }

    /**
     * With a null root the row is inflated without a parent and is added by the caller; the tag is
     * how getSelectedFilters finds the row's holder.
     */
    private View createFilterView(LayoutInflater inflater, ViewGroup rootView, FilterType filter, boolean selected) {

        View view = inflater.inflate(R.layout.item_filter_item, rootView, false);
        view.setTag(new FilterHolder(this, view, filter, selected));
        return view;
    }

    /**
     * Walks the rows in the order they were added, which follows getAvailableFilters, and keeps
     * only checked ones. Before onCreateDialog has run, filterLayout is null and the result is an
     * empty list.
     */
    final List<FilterType> getSelectedFilters() {
        List<FilterType> filters = new ArrayList<FilterType>();

        if (filterLayout != null) {
            for (int i = 0; i < filterLayout.getChildCount(); i++) {
                View filterView = filterLayout.getChildAt(i);

                if (filterView.getTag() != null && filterView.getTag() instanceof FilterHolder) {
                    FilterHolder holder = (FilterHolder) filterView.getTag();

                    if (holder.checkBox.isChecked())
                        filters.add(holder.filter);
                }
            }
        }

        return filters;
    }
}
