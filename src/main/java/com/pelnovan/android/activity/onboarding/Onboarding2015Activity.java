/*
 * Runs the tutorial stage of onboarding inside a container fragment and starts a data task on each
 * resume until the Onboarding Screen fragment exists. Whether to open home afterwards comes from
 * the intent extras on first creation and from saved state after recreation. When the tutorial is
 * done, finishOnboarding can mark onboarding complete and log an event, can start the home
 * activity, and finishes in every case.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class Onboarding2015Activity extends BaseActivity {
    ProgressBar progressBar;
    private boolean launchHomeOnFinish = false;

    public void onTutorialDone(boolean validate) {
        finishOnboarding(validate, launchHomeOnFinish);
    }

    public void finishOnboarding(boolean validate, boolean launchHome) {
        if (validate) {
            UserSession.getInstance().setOnboardingCompleted(true);
            Tapjoy.trackEvent("Onboarding_Complete");
        }
        if (launchHome) {
            HomeActivity.start(this);
        }
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle savedState;
        if (savedInstanceState == null) {
            savedState = getIntent().getExtras();
        } else {
            savedState = savedInstanceState;
        }
        // The intent must carry extras on first creation, because getExtras returns null when
        // there are none.
        launchHomeOnFinish = savedState.getBoolean("LaunchHomeOnFinish", false);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    private void startDataTask() {
        new Onboarding2015DataTask(this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes that find the tagged fragment already present don't start another data task.
        if (getFragmentManager().findFragmentByTag("Onboarding Screen") == null) {
            startDataTask();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved so the flag survives recreation; onCreate reads it back under the same key.
        savedInstanceState.putBoolean("LaunchHomeOnFinish", launchHomeOnFinish);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        return ContainerFragment.newInstance();
    }
}
