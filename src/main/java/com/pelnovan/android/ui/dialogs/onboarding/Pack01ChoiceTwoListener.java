/*
 * Click handler for Pack01Dialog's fourth item. It starts the same exit animations on the balloon,
 * the circle image and all four items. When item4's fade-out ends, Pack01DismissTrueListener marks
 * the dialog as confirmed and dismisses it.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.util.AnimationHelper;

class Pack01ChoiceTwoListener implements View.OnClickListener {
    final Pack01Dialog dialog;
    final TextView item2;
    final TextView item4;
    final TextView item1;
    final TextView item3;

    Pack01ChoiceTwoListener(final Pack01Dialog dialog, final TextView item2, final TextView item4, final TextView item1, final TextView item3) {
        this.dialog = dialog;
        this.item2 = item2;
        this.item4 = item4;
        this.item1 = item1;
        this.item3 = item3;
    }

    @Override
    public void onClick(View v) {
        // Both clickable items are disarmed first, so repeated or crossed taps during the exit
        // cannot start a second dismissal path.
        item2.setOnClickListener(null);
        item4.setOnClickListener(null);

        AnimationHelper.bounceIn(dialog.getActivity(), dialog.balloon, true);
        AnimationHelper.fadeOut(dialog.getActivity(), dialog.circleImageView, true);
        AnimationHelper.fadeOut(dialog.getActivity(), item1, true);
        AnimationHelper.fadeOut(dialog.getActivity(), item2, true);
        AnimationHelper.fadeOut(dialog.getActivity(), item3, true);

        AnimationHelper.fadeOut(dialog.getActivity(), item4, new Pack01DismissTrueListener(this), true);
    }
}
