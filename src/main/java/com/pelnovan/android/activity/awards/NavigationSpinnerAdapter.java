/*
 * Spinner adapter for the awards action bar whose entries are the AwardsNavigationItems values in
 * declaration order, with each position used as its own id. The closed spinner shows the entry
 * title in white with no padding, and the drop-down rows reuse that view and restyle it.
 */
package com.pelnovan.android.activity.awards;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

public class NavigationSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    final AwardsActivity activity;

    public NavigationSpinnerAdapter(final AwardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return getNavigationItem(position);
    }

    @Override
    public int getCount() {
        return AwardsActivity.AwardsNavigationItems.values().length;
    }

    public AwardsActivity.AwardsNavigationItems getNavigationItem(int position) {
        // Positions map straight onto the enum, so they agree with AwardsActivity's
        // selectedPosition and its own values() lookup; a position outside the enum throws.
        return AwardsActivity.AwardsNavigationItems.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's default drop-down view comes from getView, so this is the inflated
        // item_text_spinner view, which then gets small left padding and the app text colour.
        RobotoTextView tv = (RobotoTextView) super.getDropDownView(position, convertView, parent);

        tv.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0);
        tv.setTextColor(activity.getResources().getColor(R.color.app_text));
        tv.setTypeface(102);
        return tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = (convertView == null) ? activity.getLayoutInflater().inflate(R.layout.item_text_spinner, parent, false) : convertView;
        convertView.setPadding(0, 0, 0, 0);
        ((TextView) convertView).setText(getNavigationItem(position).getTitleRes());
        ((TextView) convertView).setTextColor(Color.WHITE);
        ((RobotoTextView) convertView).setTypeface(0);
        return convertView;
    }
}
