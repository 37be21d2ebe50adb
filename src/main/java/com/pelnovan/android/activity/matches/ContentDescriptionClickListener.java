/*
 * Reads the tapped button's content description and asks GameCenterActivity to show it as a
 * tooltip beside that button; the view must be an ImageButton or the cast throws.
 */
package com.pelnovan.android.activity.matches;

import android.view.View;
import android.widget.ImageButton;

class ContentDescriptionClickListener implements View.OnClickListener {
    final GameCenterActivity activity;

    ContentDescriptionClickListener(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CharSequence contentDescription = ((ImageButton) v).getContentDescription();
        activity.showTooltipText(v, contentDescription);
    }
}
