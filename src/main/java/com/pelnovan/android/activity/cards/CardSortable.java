package com.pelnovan.android.activity.cards;

import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Sort state and card list shared by sortable card views; setSort takes both the type and the
 * direction.
 */
public interface CardSortable {
		
	public void setSort(SortType type, SortDirection direction);
	public void setCards(ArrayList<CardFilterItem> cards);
	public SortType getSortType();
	public HashSet<Integer> getCardIds();
	public SortDirection getSortDirection();
	public ArrayList<CardFilterItem> getCards();
	public int getCardCount();
	public int getPageCount();
}
