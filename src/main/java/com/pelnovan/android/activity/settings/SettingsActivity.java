/*
 * Settings screen built on ConfigurableActionBarActivity. Its overrides supply the
 * SettingsFragment as initial content, the settings title resource and a disabled home button, and
 * createIntent builds the Intent that opens it.
 */
package com.pelnovan.android.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.settings.SettingsFragment;
import com.pelnovan.walkingdead.R;

public class SettingsActivity extends ConfigurableActionBarActivity {
    @Override
    public int getLogTag() {
        return SettingsActivity.class.getSimpleName().hashCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int requestCardDetailLoader() {
        // Hands the base class the settings title string resource id.
        return R.string.settings_title;
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        return new SettingsFragment();
    }
    public static Intent createIntent(Context context) {
        return new Intent(context,SettingsActivity.class);
    }
    @Override
    public void finish() {
        // The fade-in and slide-out-to-bottom pair is applied after finishing so it replaces the
        // default exit animation.
        super.finish();
        // slide down
        super.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }
}
