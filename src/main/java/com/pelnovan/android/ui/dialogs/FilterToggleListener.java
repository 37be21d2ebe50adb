/*
 * Makes a tap anywhere on a filter row flip that row's checkbox; SortApplyListener reads the new
 * state only later, when the user applies.
 */
package com.pelnovan.android.ui.dialogs;

import android.view.View;

class FilterToggleListener implements View.OnClickListener {
    final FilterHolder holder;
    final FilterSortDialog dialog;

    FilterToggleListener(FilterHolder holderIn, FilterSortDialog dialogIn) {
        this.holder = holderIn;
        this.dialog = dialogIn;
    }

    @Override
    public void onClick(View v) {
        boolean checked = !holder.checkBox.isChecked();
        holder.checkBox.setChecked(checked);
    }
}
