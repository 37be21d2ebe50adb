/*
 * Horizontal strip of stat bars in which the bar under the centre is the selected one. Padding set
 * during measure lets the first and last bars reach the centre. A scroll listener reselects the
 * centre bar after each scroll and notifies the OnPositionChangedListener. Touch handling
 * recognises short taps and fires the click listener itself, and it refuses drags that would pull
 * past the first or last bar. Item values, the selected colour and the maximum value are delegated
 * to a StatsAdapter.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.walkingdead.R;

public class PelnovanCardStatsView extends RecyclerView {

	private StatsLayoutManager layoutManager;
	private StatsAdapter adapter;
	private OnPositionChangedListener scrollListener;
	private OnClickListener clickListener;
	private int barWidth;
	/**
	 * Cleared on every scroll step by CardStatsScrollListener.
	 */
	boolean scrolling = false;
	
	//click detection
	private float downX;
	/**
	 * With downX, the down position and time recorded on ACTION_DOWN, used to tell a tap from a
	 * drag.
	 */
	private float downY;
	private long downTime;

	
	public PelnovanCardStatsView(Context context) {
		super(context);
		initView(context);
	}

	public PelnovanCardStatsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PelnovanCardStatsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		layoutManager = new StatsLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		adapter = new StatsAdapter(context);
		setLayoutManager(layoutManager);
		setAdapter(adapter);
		setClipToPadding(false);
		setClickable(true);
		// The bar width drives both the side padding and the centre tests in onTouchEvent.
		barWidth = context.getResources().getDimensionPixelSize(R.dimen.min_bar_width);
		setOnScrollListener(new CardStatsScrollListener(this));
		// Selects the first item before any data is set; position 0 is stored even while the
		// adapter is empty.
		setSelected(0);
	}
	
	/**
	 * Also keeps track of the listener so the touch detection code 
	 * can fire it on a tap 
	 */
	@Override
	public void setOnClickListener(OnClickListener listener){
		super.setOnClickListener(listener);
		clickListener = listener;
	}
	
	/**
	 * Intercept scroll touch events at position 0 and end 
	 * in order to disable scrolling at those positions 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean result = false;
		if(getChildCount() == 0) {
			result = super.onTouchEvent(e);
		} else {
			View child0 = getChildAt(0);
			View lastChild = getChildAt(getChildCount()-1);
			//determine if we are at the center position of 0 
			int position = getChildAdapterPosition(child0);
			int itemCount = getItemCount();
			int childCount = getChildCount();
			int centerX = getMeasuredWidth()/2; 
			boolean atStart = false;
			if(position == 0 && child0 != null){
				int xStart = child0.getLeft() + barWidth/2;
				// The start is reached when the first bar's centre is within 1 px of the view's
				// centre: a centre of 540 and a bar at 520 that is 40 wide give 540.
				atStart =  centerX -1 <= xStart && xStart <= centerX + 1;
			}
			boolean atEnd = false;
			// True when the laid-out children run through the final item.
			if(position + childCount == itemCount && lastChild != null){
				int xEnd = lastChild.getLeft() + barWidth/2;
				atEnd = centerX - 1 <= xEnd && xEnd <= centerX + 1;
			}
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downTime = System.currentTimeMillis();
				downX = e.getX();
				downY = e.getY();
				break;
			case MotionEvent.ACTION_UP:
				// A tap lasts at most 200 ms and moves at most 50 px from the down point.
				if(System.currentTimeMillis() - downTime <= 200 && distanceFromDown(e) <= 50 && 
						clickListener != null){
					// The event is rewritten to CANCEL so the base class ends its gesture as
					// cancelled before the click fires.
					e.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(e);
					clickListener.onClick(this);
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				//if we are at the first or last position disable drag 
				if(atStart || atEnd) {
					float diffX = e.getX() - downX;
					// More than 20 px toward the start at the first bar, or toward the end at the
					// last bar, returns false without reaching the base class, so no scroll
					// happens.
					if((atStart && diffX > 20) || (atEnd && -diffX > 20)) return result;
				}
			}
			result = super.onTouchEvent(e);
		}
		return result;
	}
	
	private float distanceFromDown(MotionEvent e){
		float changeInX = downX - e.getX();
		float changeInY = downY - e.getY();
		// Straight-line distance: a move of 30 px right and 40 px down is 50, which still counts
		// as a tap.
		return (float) Math.sqrt(changeInX * changeInX + changeInY *changeInY);
	}
	
	/**
	 * Marks the item selected in the adapter, scrolls it into view, then reselects by centre.
	 */
	public void setSelected(int position){
		adapter.setSelectedPosition(position);
		scrollToPosition(position);
		updateSelection(PelnovanCardStatsView.this);
	}
	
	/**
	 * Selects each child whose horizontal span covers the centre and deselects the rest. With a
	 * listener set, a centred child that has no adapter position is deselected instead of
	 * reported; without a listener, it stays selected.
	 */
	final void updateSelection(RecyclerView parent) {
		int centerX = parent.getMeasuredWidth()/2;
		for(int i=0; i < parent.getChildCount(); i++){
			View child = parent.getChildAt(i);
			if(child.getX() <= centerX && centerX <= child.getX() + child.getMeasuredWidth()){
				child.setSelected(true);
				if(scrollListener != null){
					int position = parent.getChildAdapterPosition(child);
					if(position >= 0) {
						scrollListener.onPositionChanged(position);
					} else {
						child.setSelected(false);
					}
				}
			} else {
				child.setSelected(false);
			}
		}
	}
	
	public void setScrollListener(OnPositionChangedListener listener){
		scrollListener = listener;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: a width of 1080 and a bar width of 40 give 520 px on each side, so a bar at
		// either end can sit exactly at the centre.
		int padding = getMeasuredWidth()/2 - barWidth/2;
		setPadding(padding, 0, padding, 0);
	}

	public int getItemCount(){
		return adapter.getItemCount();
	}
	
	/**
	 * Returns the adapter's own array rather than a copy.
	 */
	public SparseIntArray getItems(){
		return adapter.getValues();
	}
	
	/**
	 * The adapter ignores null; otherwise it stores the array and rebinds the list.
	 */
	public void setItems(SparseIntArray values){
		adapter.setValues(values);
	}
	
	public int getSelectedColor() {
		return adapter.getSelectedColor();
	}

	public void setSelectedColor(int selectedColor) {
		adapter.setSelectedColor(selectedColor);
	}

	public int getAbsMaxValue() {
		return adapter.getAbsMaxValue();
	}

	public void setAbsMaxValue(int absMaxValue) {
		adapter.setAbsMaxValue(absMaxValue);
	}

}
