package com.pelnovan.android.fragment.awards;

import com.pelnovan.android.activity.awards.AwardSelectionListener;
import com.pelnovan.android.database.Award;

/**
 * Selection listener that marks the chosen award opened in the adapter and refreshes the grid.
 */
class AwardOpenedMarker implements AwardSelectionListener {
    AwardOpenedMarker(MyAwardsFragment owner) {
        this.owner = owner;
    }

    // Keep the owner, since we need to get a lot of things back from it.
    private final MyAwardsFragment owner;

    @Override
    public void onAwardSelected(String awardId) {
        // Loop through the adapter contents
        if (owner.adapter != null) {
            int n = owner.adapter.getCount();
            for (int i = 0; i < n; i++) {
                // Stops at the first matching id, so only one entry changes; an unknown id changes
                // nothing.
                if (owner.adapter.getItem(i).getAwardId().equals(awardId)) {
                    owner.adapter.getItem(i).setOpened("yes");
                    owner.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
