/*
 * Click handler for Pack02Dialog's second item. It starts exit animations on the balloon, the
 * circle image and both items. When item2's fade-out ends, Pack02DismissListener dismisses the
 * dialog with confirmed false.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.util.AnimationHelper;

class Pack02ChoiceListener implements View.OnClickListener {
    final Pack02Dialog dialog;
    final TextView item2;
    final TextView item1;

    Pack02ChoiceListener(final Pack02Dialog dialog, final TextView item2, final TextView item1) {
        this.dialog = dialog;
        this.item2 = item2;
        this.item1 = item1;
    }

    @Override
    public void onClick(View v) {
        // Clearing the listener first stops repeated taps from starting the exit again while it is
        // running.
        item2.setOnClickListener(null);

        AnimationHelper.bounceIn(dialog.getActivity(), dialog.balloon, true);
        AnimationHelper.fadeOut(dialog.getActivity(), dialog.circleImageView, true);
        AnimationHelper.fadeOut(dialog.getActivity(), item1, true);
        AnimationHelper.fadeOut(dialog.getActivity(), item2, new Pack02DismissListener(this), true);
    }
}
