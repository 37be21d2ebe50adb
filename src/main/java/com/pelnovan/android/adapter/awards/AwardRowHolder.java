/*
 * Looks up the text views and progress circle of an award list row once per inflated row, so
 * AwardsListAdapter can fill a reused row without searching its view tree again.
 */
package com.pelnovan.android.adapter.awards;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.ui.views.ProgressCircle;
import com.pelnovan.walkingdead.R;

public class AwardRowHolder {

    /**
     * Fields are package-private so AwardsListAdapter reads them directly.
     */
    TextView titleView;

    TextView descriptionView;

    TextView timestampView;

    TextView statusView;

    TextView pointsView;

    ProgressCircle progressCircle;

    public AwardRowHolder(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.awardTitle);
        descriptionView = (TextView) rootView.findViewById(R.id.awardDescription);
        timestampView = (TextView) rootView.findViewById(R.id.availableTimestamp);
        statusView = (TextView) rootView.findViewById(R.id.statusText);
        pointsView = (TextView) rootView.findViewById(R.id.numberOfPoints);
        progressCircle = (ProgressCircle) rootView.findViewById(R.id.progress_circle);
    }

}
