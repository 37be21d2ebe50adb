/*
 * When the award dialog is dismissed, it opens the trade intro dialog over a blurred capture of
 * the activity. Dismissing that dialog leads to the trade screen through TradeLaunchListener,
 * while cancelling it finishes the activity through AwardCancelListener.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

import com.pelnovan.android.ui.dialogs.onboarding.TradeIntroDialog;
import com.pelnovan.android.util.ImageLoadHelper;

class AwardDismissListener implements DialogInterface.OnDismissListener {
    final AwardLoadTask task;

    AwardDismissListener(AwardLoadTask task1) {
        task = task1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        TradeIntroDialog tradeIntro = TradeIntroDialog.newInstance();
        tradeIntro.setBlurBitmap(ImageLoadHelper.captureActivityBitmap(task.deck.getActivity()));
        tradeIntro.setDismissListener(new TradeLaunchListener(this));
        tradeIntro.setCancelListener(new AwardCancelListener(this, tradeIntro));
        tradeIntro.show(task.deck.getActivity().getFragmentManager(), "Onboarding Screen");
    }

}
