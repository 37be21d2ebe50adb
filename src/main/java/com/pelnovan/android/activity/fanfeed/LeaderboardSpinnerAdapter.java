/*
 * Feeds the period spinner from a list of period keys. The closed view shows the localized name of
 * the key in white. Drop-down rows come from BaseAdapter, which builds them through getView, and
 * are then restyled with left padding and gray text. setItems swaps the list and notifies the
 * spinner.
 */
package com.pelnovan.android.activity.fanfeed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class LeaderboardSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

	final LeaderboardActivity activity;

	private ArrayList<String> items = new ArrayList<String>();

	public LeaderboardSpinnerAdapter(LeaderboardActivity activity, ArrayList<String> tabs) {
		this.activity = activity;

		this.items = tabs;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are the raw key strings, not the localized names shown on screen.
		return getItemText(position);
	}

	public String getItemText(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so they shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// BaseAdapter builds this view through getView below, so it already holds the localized
		// text and white color before it is restyled here. The cast requires the spinner item
		// layout to be a RobotoTextView.
		RobotoTextView text = (RobotoTextView)super.getDropDownView(position, convertView, parent);
		text.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.padding_small), 0, 0, 0);
		// Opaque gray replaces the white that getView set.
		text.setTextColor(0xFF666666);
		text.setTypeface(102);
		return text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_text_spinner, parent, false);
		}

		// Padding, text, color and typeface are all set on every call, whether the view is new or
		// reused, so no earlier styling survives on it.
		convertView.setPadding(0, 0, 0, 0);
		((TextView)convertView).setText(LeaderboardRow.NormalPeriodsEnum.getLocalizedName(activity, getItemText(position)));
		((TextView)convertView).setTextColor(Color.WHITE);
		((RobotoTextView)convertView).setTypeface(0);

		return convertView;
	}

	public void setItems(ArrayList<String> tabs) {
		// The new list is stored as given, and notifyDataSetChanged makes the spinner redraw from
		// it.
		items = tabs;

		notifyDataSetChanged();
	}
}
