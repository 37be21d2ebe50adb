/*
 * Caches the title, description, status, points and progress circle views of one prize row, looked
 * up once on inflation so PrizesAdapter can rebind a recycled row through the view tag.
 */
package com.pelnovan.android.adapter.c;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.ui.views.ProgressCircle;
import com.pelnovan.walkingdead.R;

public class PrizeHolder {
	
	TextView titleText;
	TextView descriptionText;
	TextView statusText;
	TextView pointsText;
	ProgressCircle progressCircle;

	public PrizeHolder(View v) {
		titleText = (TextView) v.findViewById(R.id.awardTitle);
		descriptionText = (TextView) v.findViewById(R.id.awardDescription);
		statusText = (TextView) v.findViewById(R.id.statusText);
		pointsText = (TextView) v.findViewById(R.id.numberOfPoints);
		progressCircle = (ProgressCircle) v.findViewById(R.id.progress_circle);
	}
}
