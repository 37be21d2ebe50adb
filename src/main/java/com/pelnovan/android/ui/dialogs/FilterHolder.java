/*
 * Binds one filter row: it shows the filter's title string, sets the checkbox from the initial
 * selection and makes a tap on the whole row toggle it. FilterSortDialog stores the holder as the
 * row view's tag and later reads checkBox and filter back to collect the selection.
 */
package com.pelnovan.android.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnovan.android.enums.FilterType;
import com.pelnovan.walkingdead.R;

class FilterHolder {
    final FilterSortDialog dialog;
    TextView nameView;
    CheckBox checkBox;
    FilterType filter;

    FilterHolder(FilterSortDialog dialogIn, View view, FilterType filterType, boolean selected) {
        this.dialog = dialogIn;
        nameView = (TextView) view.findViewById(R.id.filter_name);
        checkBox = (CheckBox) view.findViewById(R.id.filter_checkbox);

        filter = filterType;

        String filterName = dialogIn.getString(filterType.getTitleRes());

        nameView.setText(filterName);
        checkBox.setChecked(selected);

        view.setOnClickListener(new FilterToggleListener(this, dialogIn));
    }
}
