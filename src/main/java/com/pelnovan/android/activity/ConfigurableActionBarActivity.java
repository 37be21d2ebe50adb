/*
 * Base activity that configures the action bar in onCreate from two hooks that subclasses supply:
 * isHomeButtonEnabled drives the home and up buttons together, and requestCardDetailLoader gives
 * an optional title resource. The icon is replaced with a transparent drawable.
 */
package com.pelnovan.android.activity;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

abstract public class ConfigurableActionBarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an action bar neither hook is called and nothing is configured.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(isHomeButtonEnabled());
            actionBar.setDisplayHomeAsUpEnabled(isHomeButtonEnabled());
            actionBar.setDisplayShowHomeEnabled(isHomeButtonEnabled());
            actionBar.setDisplayShowTitleEnabled(true);
            if(requestCardDetailLoader() != 0) {
                actionBar.setTitle(requestCardDetailLoader());
            }

            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

            // hide the icon
            actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Title string resource for the action bar, or 0 to keep the default title.
     */
    abstract public int requestCardDetailLoader();

    abstract public boolean isHomeButtonEnabled();
}
