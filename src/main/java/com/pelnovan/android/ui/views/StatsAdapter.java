/*
 * Supplies the stat bars for PelnovanCardStatsView from a SparseIntArray. Each setter stores its
 * value and calls notifyDataSetChanged, so every visible bar is rebound with the current values,
 * maximum and selection.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.walkingdead.R;

/**
 * Adapter of stat bars; positions index the sparse array's entries in key order.
 */
class StatsAdapter extends RecyclerView.Adapter {

	private SparseIntArray values;
	private LayoutInflater inflater;
	private int barPadding = 0;
	/**
	 * -1 means unset, so bars keep their style's own colour; a colour equal to -1 therefore cannot
	 * be chosen.
	 */
	private int selectedColor = -1;
	private int absMaxValue = 0;
	/**
	 * -1 selects no bar.
	 */
	private int selectedPosition = -1;
	
	public StatsAdapter(Context context){
		inflater = LayoutInflater.from(context);
		barPadding = context.getResources().getDimensionPixelSize(R.dimen.bar_padding);
		values = new SparseIntArray();
	}
	
	public StatViewHolder createStatHolder(ViewGroup parent, int viewType){
		View view = inflater.inflate(R.layout.item_row_stat, parent, false);
		StatViewHolder holder = new StatViewHolder(view);
		holder.bar.setAbsMaxValue(absMaxValue);
		// The colour is applied only when a holder is created, not on each bind.
		if(selectedColor != -1){
			holder.bar.getStyle().setSelectedColor(selectedColor).invalidateView();
		}
		// Rows are not clickable, so taps go to the RecyclerView, whose touch code turns them into
		// clicks.
		view.setClickable(false);
		return holder;
	}
	
	public void bindStatHolder(final StatViewHolder holder, int position) {
		int val = getValue(position);
		// Position, item count and maximum are set again on every bind, because a recycled holder
		// may carry values from another item.
		holder.bar.setPosition(position, getItemCount());
		holder.bar.setAbsMaxValue(absMaxValue);
		holder.bar.setBarValue(val);
		holder.bar.setSelected(selectedPosition == position);
	}
	
	public void setSelectedPosition(int position){
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return values.size();
	}

	public SparseIntArray getValues() {
		return values;
	}

	public Integer getValue(int index) {
		return values.valueAt(index);
	}
	
	public void setValues(SparseIntArray values) {
		if(values != null){
			// Stores the caller's array itself; later changes to it show only after another
			// notification.
			this.values = values;
			notifyDataSetChanged();
		}
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
		notifyDataSetChanged();
	}

	public int getAbsMaxValue() {
		return absMaxValue;
	}

	public void setAbsMaxValue(int absMaxValue) {
		this.absMaxValue = absMaxValue;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createStatHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindStatHolder((StatViewHolder) holder, position);
	}
	
}
