/*
 * Activity that shows a web page in a WebViewFragment and takes the URL and the action bar title
 * from the intent extras that start writes.
 */
package com.pelnovan.android.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.WebViewFragment;

public class PelnovanWebviewActivity extends BaseActivity {

    private String url;
    private String title;

    /**
     * Reads URL_ARG from the launching intent and copies it under the same key into the fragment's
     * arguments. The intent must carry extras, so the activity is meant to be opened through
     * start.
     */
    @Override
    protected ToolTipFragment getInitialFragment() {
        url=getIntent().getExtras().getString("URL_ARG");
        WebViewFragment fragment=new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("URL_ARG", url);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Puts the URL and the title under the keys URL_ARG and TITLE_ARG, which getInitialFragment
     * and onCreate read back.
     */
    public static void start(Context ctx, String url, String title) {
        Intent starter = new Intent(ctx, PelnovanWebviewActivity.class);
        starter.putExtra("URL_ARG", url);
        starter.putExtra("TITLE_ARG", title);
        ctx.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // title is read before configureActionBar is called, because that method puts the field on
        // the bar.
        title = getIntent().getStringExtra("TITLE_ARG");
        configureActionBar(getActionBar());
    }

    private void configureActionBar(ActionBar bar) {
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(true);
            bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            // The transparent drawable replaces the icon, so the bar shows only the title.
            bar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            bar.setTitle(title);
        }
    }
}
