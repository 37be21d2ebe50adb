/*
 * Hosts the e-mail verification screen. start launches it for a result with request code 1002, and
 * BaseActivity shows the fragment from getInitialFragment. onResetComplete is the ResetCallback
 * through which that flow reports success: it sets RESULT_OK and closes, so the launching activity
 * receives RESULT_OK for code 1002. Every close plays the fade-in and slide-out-to-bottom
 * transition.
 */
package com.pelnovan.android.activity.settings;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.fragment.EmailVerificationFragment;
import com.pelnovan.android.fragment.ResetCallback;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.walkingdead.R;

public class EmailVerificationActivity extends BaseActivity implements ResetCallback{

    @Override
    public int getLogTag() {
        // The tag is derived from the simple class name, and String.hashCode is deterministic, so
        // the value is the same on every run.
        return EmailVerificationActivity.class.getSimpleName().hashCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar(getActionBar());
    }

    @Override
    public void onResetComplete() {
        setResult(RESULT_OK);
        finish();
    }

    private void setupActionBar(ActionBar actionBar)
    {
        if(actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            // The alpha byte of this ARGB value is zero, so the icon is fully transparent.
            actionBar.setIcon(new ColorDrawable(0x000000));
            actionBar.setTitle(R.string.verify_title);
        }
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        return new EmailVerificationFragment();
    }
    public static void start(Activity parent) {
        // The caller must match request code 1002 in onActivityResult to pick up the RESULT_OK set
        // by onResetComplete.
        parent.startActivityForResult(createIntent(parent), 1002);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context,EmailVerificationActivity.class);
    }
    @Override
    public void finish() {
        super.finish();
        // slide down
        super.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }
}
