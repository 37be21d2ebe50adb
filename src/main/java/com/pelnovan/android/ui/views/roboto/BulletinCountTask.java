/*
 * Loads the unseen bulletin count in the background and then applies it to the owning view on the
 * main thread. doInBackground asks Bulletin for the count using the view's context, and
 * onPostExecute hides the view when the count is zero or otherwise shows the number.
 */
package com.pelnovan.android.ui.views.roboto;

import android.os.AsyncTask;
import android.view.View;

import com.pelnovan.android.database.Bulletin;

import java.sql.SQLException;

class BulletinCountTask extends AsyncTask<Void, Void, Integer> {

    final BulletinCountRobotoTextView view;

    BulletinCountTask(BulletinCountRobotoTextView view) {
        this.view = view;
    }

    @Override
    protected Integer doInBackground(Void... arg0) {
        try {
            return Bulletin.getUnseenCount(view.getContext());
        } catch (SQLException e) {
            // The checked SQLException is rethrown unchecked, because doInBackground cannot
            // declare it.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // A cancelled task or a null count leaves the view's text and visibility as they were.
        if (!isCancelled() && result != null) {
            if (result == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(result.toString());
                view.setVisibility(View.VISIBLE);
            }
        }
    }

}
