/*
 * On click, shows a modal loading dialog and has the fragment load the image for the card on the
 * current page, handing it the dialog. It then starts challenge tracking.
 */
package com.pelnovan.android.fragment.cards;

import android.app.ProgressDialog;
import android.view.View;

import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

class ShowLoadingClickListener implements View.OnClickListener
{
    final CardDetailFragment owner;


    ShowLoadingClickListener(CardDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onClick(View v)
    {
        ProgressDialog progressDialog = new ProgressDialog(owner.getActivity(), 0);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(owner.getResources().getString(R.string.loading));
        // The user cannot dismiss it, so it stays until code closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        owner.loadCardImage(owner.playerIds.get(owner.cardPager.getCurrentItem()), progressDialog);
		AnalyticsTracker.initChallengeTracker();
    }
}
