/*
 * Holds the views of a redesigned contest row, found once when the row is inflated so that
 * rebinding a recycled row skips the lookups; the clock view is the one the list adapter attaches
 * countdown updaters to.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.ui.views.roboto.AutoFitTextView;
import com.pelnovan.android.util.CountdownUpdater;
import com.pelnovan.walkingdead.R;

class RedesignContestRowHolder extends ContestRowHolder {
	
	AutoFitTextView title;
	TextView prizeValue;
	ImageView prizeImage;
	TextView clock;
	TextView entries;
	TextView joinButton;

	final ContestListFragment owner;

	public RedesignContestRowHolder(ContestListFragment owner, View rowView, CountdownUpdater timer) {
		super(owner, rowView, timer);
		this.owner = owner;
		
		prizeImage = (ImageView)rowView.findViewById(R.id.prize);
		prizeValue = (TextView)rowView.findViewById(R.id.prize_value);
		title = (AutoFitTextView)rowView.findViewById(R.id.title);
		clock = (TextView)rowView.findViewById(R.id.clock);
		entries = (TextView)rowView.findViewById(R.id.entries);
		joinButton = (TextView)rowView.findViewById(R.id.join);
	}

}
