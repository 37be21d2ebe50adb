/*
 * Shares the award shown on the current page as a text/plain ACTION_SEND intent, then logs the
 * share. The text is the share string resource filled with the award id and a fixed link.
 */
package com.pelnovan.android.fragment.awards;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.PlaceholderResolver;
import com.pelnovan.walkingdead.R;

class ShareClickListener implements OnClickListener {

	final MyAwardsDialogFragment dialog;


	ShareClickListener(MyAwardsDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// The id is taken by the pager's current index, so awardIds must stay in the same order as
		// the pager pages.
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				PlaceholderResolver.getFormattedString(dialog.getActivity(), R.string.award_share_text, new Object[] {
						dialog.awardIds.get(dialog.viewPager.getCurrentItem()),
						"http://m.onelink.me/e7f97c57"
				}));
		shareIntent.setType("text/plain");
		dialog.startActivity(shareIntent);
		AnalyticsTracker.trackAwardShared();
	}

}
