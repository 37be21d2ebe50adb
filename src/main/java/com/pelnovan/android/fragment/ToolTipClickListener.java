/*
 * Shows a tooltip button's content description through the host activity. The host must be a
 * BaseActivity and the clicked view an ImageButton, or the casts throw.
 */
package com.pelnovan.android.fragment;

import android.view.View;
import android.widget.ImageButton;

import com.pelnovan.android.activity.BaseActivity;

/**
 * Displays the tool tip description for the
 * specified item.
 */
class ToolTipClickListener implements View.OnClickListener {
    final ToolTipFragment owner;

    ToolTipClickListener(ToolTipFragment toolTipFragment)
    {
        owner = toolTipFragment;
    }

    @Override public void onClick(View v) {
        BaseActivity activity = (BaseActivity) owner.getActivity();
        activity.showTooltipText(v, ((ImageButton) v).getContentDescription());
    }
}
