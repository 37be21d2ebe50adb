/*
 * Handles the first trade answer: it disables both answers, fades out the balloon, circle and
 * items, and dismisses the dialog when the circle's fade-out ends.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class TradeOptionOneClickListener implements View.OnClickListener {

    final TradeIntroDialog dialog;
    final TextView item1;
    final TextView item2;
    final TextView item3;
    final TextView item4;
    final Animation fadeOutAnim3;
    final Animation fadeOutAnim2;
    final Animation fadeOutAnim;

    /**
     * TradeIntroDialog passes its item2, item4, item1 and item3, in that order, as item1, item2,
     * item3 and item4 here.
     */
    TradeOptionOneClickListener(TradeIntroDialog dialog, TextView item1, TextView item2, Animation fadeOutAnim3, Animation fadeOutAnim, TextView item3, Animation fadeOutAnim2, TextView item4) {
        this.dialog = dialog;
        this.item1 = item1;
        this.item2 = item2;
        this.fadeOutAnim3 = fadeOutAnim3;
        this.fadeOutAnim = fadeOutAnim;
        this.item3 = item3;
        this.fadeOutAnim2 = fadeOutAnim2;
        this.item4 = item4;
    }

    @Override
    public void onClick(View v) {
        // Clearing both answers' listeners stops a second tap on either answer from starting the
        // fade-outs again.
        item1.setOnClickListener(null);
        item2.setOnClickListener(null);

        dialog.balloon.startAnimation(fadeOutAnim3);
        fadeOutAnim3.setAnimationListener(new TradeHideListener(this));

        dialog.circleImageView.startAnimation(fadeOutAnim);
        fadeOutAnim.setAnimationListener(new TradeDismissListener(this));

        item3.setAnimation(fadeOutAnim2);
        item1.setAnimation(fadeOutAnim2);
        item4.setAnimation(fadeOutAnim2);
        item2.startAnimation(fadeOutAnim2);
    }

}
