/*
 * Loads trade partners off the main thread and shows them in BuildTradePartnersFragment. In the
 * background it first runs a TradeOwnersRequest for the given card pids. It then reads every
 * stored trade partner inside a database transaction through QueryTradePartnersCallable, which
 * writes them into partners. Back on the main thread, showResult hides the progress view and
 * either shows an error toast or fills the adapter.
 */
package com.pelnovan.android.fragment.trades;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.j256.ormlite.misc.TransactionManager;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.tasks.trade.TradeOwnersRequest;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;

import java.util.ArrayList;

class LoadPartnersTask extends AsyncTask<ArrayList<String>, Void, Boolean> {
  final LoadPartnersRunnable runnable;

  /**
   * Written by QueryTradePartnersCallable on the background thread and read in onPostExecute on
   * the main thread.
   */
  ArrayList<TradePartner> partners;

  LoadPartnersTask(LoadPartnersRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  protected Boolean doInBackground(ArrayList<String>[] myPids) {
    return loadPartners(myPids);
  }

  @Override
  protected void onPostExecute(Boolean success) {
    showResult(success);
  }

  protected Boolean loadPartners(ArrayList<String>... myPids) {
    // fetch the trade owners
    ArrayList<String> pids = myPids[0];
    Boolean success = true;

    // Any exception from the request or the query is logged and sets success to false; if the
    // request throws, the transaction never runs.
    try {
      TradeOwnersRequest ownersRequest = new TradeOwnersRequest(runnable.fragment.getActivity(), pids);
      ownersRequest.execute();
      TransactionManager.callInTransaction(
          PelnovanDatabaseHelper.getInstance().getConnectionSource(),
          new QueryTradePartnersCallable(this));
    } catch (Exception e) {
      Logger.log(BuildTradeActivity.class, e.toString());
      success = false;
    }

    return success;
  }

  protected void showResult(Boolean success) {
    super.onPostExecute(success);
    // The fragment may have been detached while the task ran, and in that case no view is touched.
    if (runnable.fragment.isAdded()) {
      runnable.progressView.setVisibility(View.GONE);
      if (!success) {
        ToastHelper.showToast("Something went wrong while trying to find trading partners.",
            Toast.LENGTH_SHORT);
      } else {
        runnable.fragment.adapter.setPartners(partners);
        runnable.fragment.listView.setVisibility(View.VISIBLE);
        // Set only once partners arrive, so the empty view shows for an empty result and not
        // during loading.
        runnable.fragment.listView.setEmptyView(runnable.emptyView);
      }
    }
  }
}
