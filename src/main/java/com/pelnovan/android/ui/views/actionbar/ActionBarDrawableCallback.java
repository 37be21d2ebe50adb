/*
 * Handles a drawable's invalidation by setting that drawable again as the background of the action
 * bar or view it belongs to.
 */
package com.pelnovan.android.ui.views.actionbar;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBarDrawableCallback implements Drawable.Callback {

    private ActionBar actionBar;
    private View view;


    @Override
    public void invalidateDrawable(Drawable who) {
        // The action bar wins when both are set; the view is used only while actionBar is null,
        // and with neither set the call does nothing.
        if(actionBar != null) {
            actionBar.setBackgroundDrawable(who);
        }
        else if(view != null){
            view.setBackgroundDrawable(who);
        }


    }

    public void setActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }
}
