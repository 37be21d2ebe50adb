/*
 * Runs a TradeListRequest off the main thread. Afterwards, on the UI thread, it writes the
 * session's right-hand trade count into the fragment's trade row. onResume creates a new instance
 * each time the fragment resumes.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.os.AsyncTask;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.tasks.trade.TradeListRequest;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Loads Fan profile stats
 */
class FanStatsLoadTask extends AsyncTask<Void, Void, Void> {
	final FanProfileInfoFragment fragment;

	FanStatsLoadTask(FanProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// isAdded is checked before and after the request, since the fragment can detach in
			// between. Any exception is only logged, so onPostExecute still runs.
			if (fragment.isAdded()) {
				new TradeListRequest(fragment.getActivity()).execute();
			}
		} catch (Exception ex) {
			Logger.log(HomeActivity.class, ex.toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		updateStatsAfterSync(result);
	}

	protected void updateStatsAfterSync(Void result) {
		super.onPostExecute(result);

		if (fragment.isAdded()) {
			// The count is read from UserSession rather than from the request, so it shows
			// whatever the session holds at that moment.
			int tradeCount = UserSession.getInstance().getTradeRowRightCount();
			((RobotoTextView) fragment.tradeRow.findViewById(R.id.home_row_right_bold)).setText(Integer.toString(tradeCount));
		}
	}
}
