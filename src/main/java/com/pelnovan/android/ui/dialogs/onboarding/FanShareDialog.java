/*
 * Awards dialog whose factory packs the award id list, a fan name, a start position and a share
 * flag into the arguments bundle, and whose window takes the slide animation style once the
 * activity exists.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.app.Dialog;
import android.os.Bundle;

import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.walkingdead.R;

public class FanShareDialog extends MyAwardsDialogFragment {
    public static FanShareDialog newInstance3(String awards, String userFirstName, int pos, boolean isOwnPage) {
        FanShareDialog dialog = new FanShareDialog();
        Bundle args = new Bundle();

        args.putString(argAwardIdList, awards);
        args.putString("arg_fan_name", userFirstName);
        args.putInt("arg_start_position", pos);
        // The share flag comes straight from isOwnPage.
        args.putBoolean("show_share", isOwnPage);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        // This is set after super.onActivityCreated, at a point where getDialog() already has a
        // window to change.
        dialog.getWindow().getAttributes().windowAnimations = R.style.Onboarding2015_Anims_Slide;
    }
}
