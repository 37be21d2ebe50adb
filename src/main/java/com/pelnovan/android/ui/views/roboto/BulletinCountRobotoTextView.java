/*
 * RobotoTextView that displays the unseen bulletin count, which it fetches through a
 * BulletinCountTask that later sets this view's text and visibility.
 */
package com.pelnovan.android.ui.views.roboto;

import android.content.Context;
import android.util.AttributeSet;

public class BulletinCountRobotoTextView extends RobotoTextView {

    public BulletinCountRobotoTextView(Context context) {
        super(context);
    }

    public BulletinCountRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BulletinCountRobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run on the main thread, since AsyncTask.execute requires it; the view changes only
     * later, in BulletinCountTask.onPostExecute.
     */
    public void refreshUnseenCount() {
        new BulletinCountTask(this).execute();
    }

}
