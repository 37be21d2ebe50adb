package com.pelnovan.android.activity.cards;

import android.content.Context;

import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.util.UserSession;

import java.util.List;

/**
 * MiniCardAdapter that applies the persisted sort settings (unless isMeld is set)
 * and registers itself with the session for later sort changes.
 */
public class SortedMiniCardAdapter extends MiniCardAdapter {

	final CardsActivity activity;
		
	/**
	 * Sort is applied after super so the base adapter is fully built; the listener is registered
	 * even when isMeld is set, so later sort changes still reach it.
	 */
	SortedMiniCardAdapter(CardsActivity activity, Context context, CardSelection cardSelection, List sections, boolean isMeld) {
		
		super(context, cardSelection, sections, isMeld);
		this.activity = activity;
		//apply the persisted sort preference, only when isMeld is not set
		final UserSession session = UserSession.getInstance();
		if (!isMeld) {
			SortType preferredSort = session.getSavedSortType();
			if (preferredSort != null) {
				//fall back to the default sort when the saved one is not available for the current cards
				List<String> localSorts = SortType.getAllNames(context, false, activity.getCardIds());
				String prefName = preferredSort.getName(context);
				if (!localSorts.contains(prefName)) {
					preferredSort = SortType.getDefaultMinicardAdapterSortType();
				}
				setSort(preferredSort, session.getSavedSortDirection());
			}	
		}
		
		//attach listener for sorting changes
		session.addSortListener(this);
	}
	

}
