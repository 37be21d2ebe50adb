/*
 * Shows a LanguageSettingsFragment under an action bar titled with the language settings string,
 * and reports RESULT_OK whenever it closes.
 */
package com.pelnovan.android.activity.settings;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.walkingdead.R;

/**
 * Class platform to display the language settings fragment
 */
@Deprecated
public class LanguageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(getActionBar());
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        // The package-private constructor hands this activity to the fragment.
        return new LanguageSettingsFragment(this);
    }
    @Override
    public void finish() {
        // The result must be set before super.finish so the caller receives it, which means each
        // finish call reports RESULT_OK with an empty Intent.
        setResult(RESULT_OK,new Intent());
        // Calling overridePendingTransition after finishing makes the slide-down exit replace the
        // default animation.
        super.finish();
        // slide down
        super.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }
    private void setupActionBar(ActionBar actionBar)
    {
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setIcon(new ColorDrawable(0x000000));
            actionBar.setTitle(R.string.language_settings_title);
        }
    }
}
