package com.pelnovan.android.fragment;

import android.view.View;

import com.pelnovan.android.activity.SelectTeamActivity;

/**
 * On clicking the Select Team field, launch the Select Team Activity.
 */
class SelectTeamClickListener implements android.view.View.OnClickListener {

    /**
     * On click, opens team selection with request code 1005, so the result arrives at the owner's
     * activity.
     */
    final GuestConversionFragment owner;

    SelectTeamClickListener(GuestConversionFragment guestConversionFragment)
    {
        owner = guestConversionFragment;
    }

    @Override
    public void onClick(View v) {
        // launch the SelectTeamActivity with request code 1005
        SelectTeamActivity.startForResult(owner.getActivity(), 1005);
    }
}
