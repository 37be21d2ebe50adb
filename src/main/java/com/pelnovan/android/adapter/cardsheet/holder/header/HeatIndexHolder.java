/*
 * Header holder for heat sections. A key equal to the localized previous-season label is shown as
 * plain text with no heat image. Any other key is looked up as a Heat, whose name is shown and
 * whose sort order drives the heat index view.
 */
package com.pelnovan.android.adapter.cardsheet.holder.header;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.adapter.cardsheet.holder.DateHeaderHolder;
import com.pelnovan.android.ui.views.HeatIndexView;
import com.pelnovan.android.util.Heat;
import com.pelnovan.walkingdead.R;

public class HeatIndexHolder extends DateHeaderHolder {
    private HeatIndexView heatIndexView;
    private TextView headerNameView;
    private String previousSeasonLabel;

    public HeatIndexHolder(View v) {
        super(v);
        heatIndexView = ((HeatIndexView) v.findViewById(R.id.heat_index_image_view));
        headerNameView = ((TextView) v.findViewById(R.id.stickyheader_header_name));
        // The label is read once here. bind compares keys against it with equals, so a key must
        // match the localized text exactly.
        previousSeasonLabel = v.getContext().getString(R.string.card_sort_previous_season);
    }

    @Override
    public void bind(String fieldIdentifier) {
        if (previousSeasonLabel.equals(fieldIdentifier)) {
            // The heat image is hidden here and shown again in the else branch, so a
            // recycled holder does not keep it hidden.
            heatIndexView.setVisibility(View.GONE);
            headerNameView.setText(fieldIdentifier);
        } else {
            Heat heat = Heat.getHeatById(fieldIdentifier);
            if (heat == null) {
                // An unknown key throws instead of leaving the header blank, so every non-season
                // key reaching this holder must be a known heat id.
                throw new RuntimeException("Couldn't find Heat for: " + fieldIdentifier);
            }
            int sortOrder = heat.getSortOrder();
            // setTemperature receives the heat's sort order, not its id.
            heatIndexView.setTemperature(sortOrder);
            heatIndexView.setVisibility(View.VISIBLE);

            headerNameView.setText(heat.getName());
        }
    }
}
