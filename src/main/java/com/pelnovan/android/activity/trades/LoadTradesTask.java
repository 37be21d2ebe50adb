/*
 * Loads trade data off the main thread, then refreshes the activity's trades page. doInBackground
 * fills a fresh JsonObjectHolder through activity.runCommand and reports success. onPostExecute
 * runs on the main thread and hands the JSON to the page only on success. Either way it refreshes
 * tab counts, reapplies the activity's filter and sort settings and collapses an expanded search
 * view.
 */
package com.pelnovan.android.activity.trades;

import android.os.AsyncTask;

import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.json.JsonObjectHolder;

class LoadTradesTask extends AsyncTask<Void, Void, Boolean> {

    final ViewTradesActivity activity;

    /**
     * Set on the background thread and read in refreshUi; AsyncTask's ordering makes the write
     * visible there.
     */
    JsonObjectHolder loader;

    LoadTradesTask(ViewTradesActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... ids) {
        return loadTrades(ids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        refreshUi(result);
    }

    /**
     * Any failure while loading is logged and reported as false, never thrown.
     */
    protected Boolean loadTrades(final Void... ids) {
        try {
            loader = new JsonObjectHolder();
            activity.runCommand(loader);
            return true;
        } catch (Exception e) {
            Logger.log(ViewTradesActivity.class, e.toString());
        }
        return false;
    }

    protected void refreshUi(final Boolean success) {
        // The page's lists are built here, on the main thread, as their pages show them.
        if (success) {
            activity.tradesPage.loadTrades(loader.json);
        }
        activity.tradesPage.refreshTabCounts();
        activity.setFilterTypes(activity.filterTypes);
        activity.setSortOrder(activity.sortType, activity.sortDirection);
        if ((activity.searchView != null) && !activity.searchView.isIconified()) {
            activity.searchView.setIconified(true);
        }
    }

}
