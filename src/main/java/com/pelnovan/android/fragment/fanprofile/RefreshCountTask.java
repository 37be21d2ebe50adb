/*
 * Runs a trade list request in the background, then writes the session's trade count into the
 * FanProfileFragment's trade row on the main thread. Both steps are skipped when the fragment is
 * no longer added to its activity.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.os.AsyncTask;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.tasks.trade.TradeListRequest;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

class RefreshCountTask extends AsyncTask<Void, Void, Void> {
  final FanProfileFragment fragment;

  RefreshCountTask(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  protected Void doInBackground(Void... params) {
    try {
      if (fragment.isAdded()) {
        TradeListRequest request = new TradeListRequest(fragment.getActivity());
        request.execute();
      }
    } catch (Exception e) {
      Logger.log(HomeActivity.class, e.toString());
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    if (fragment.isAdded()) {
      RobotoTextView count = (RobotoTextView) fragment.tradeRow.findViewById(R.id.home_row_right_bold);
      int tradeCount = UserSession.getInstance().getTradeCount();
      count.setText(Integer.toString(tradeCount));
    }
  }

}
