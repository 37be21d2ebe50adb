/*
 * Holds one sort or filter option for the cards screen: a string resource id that serves as both
 * its label and its identity, plus selected, locked and meldable flags. Selection always starts
 * off, and only the selected and locked flags can change after construction.
 */
package com.pelnovan.android.activity.cards;

import android.content.Context;

public class CardFilterItem {
	private int titleRes;
	private boolean selected;
	private boolean locked;
	private boolean meldable;
	
	public CardFilterItem(int titleRes) {
		this(titleRes, false, false);
	}
	
	public CardFilterItem(int titleRes, boolean isLocked) {
		this(titleRes, isLocked, false);
	}

	public CardFilterItem(int titleRes, boolean isLocked, boolean isMeldable) {
		this.titleRes = titleRes;
		this.locked = isLocked;
		this.meldable = isMeldable;
		this.selected = false;
	}
	
	public String getTitle(Context context) {
		return context.getString(titleRes);
	}
	
	public int getTitleRes() {
		return titleRes;
	}
	
	/**
	 * Matches on the resource id rather than the resolved text, so callers can find an item
	 * without a Context.
	 */
	public boolean hasTitleRes(int findTitleRes) {
		return titleRes == findTitleRes;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public boolean isMeldable() {
		return meldable;
	}
}
