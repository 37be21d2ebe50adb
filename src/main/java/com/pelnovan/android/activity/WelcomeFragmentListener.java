/*
 * Back stack listener that, after each change, looks at the fragment in R.id.container and fades
 * WelcomeActivity's title and button texts to match it, and sets the progress step. The steps are
 * welcome 0, login form 1, birthday 2, team 3, fan name 4 and confirm 5; any other fragment leaves
 * the progress as it is and gets title id 0.
 */
package com.pelnovan.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.fragment.onboarding.BirthdayFragment;
import com.pelnovan.android.fragment.onboarding.FanNameFragment;
import com.pelnovan.android.fragment.onboarding.LoginFormFragment;
import com.pelnovan.android.fragment.onboarding.SelectConfirmFragment;
import com.pelnovan.android.fragment.onboarding.TeamFragment;
import com.pelnovan.android.fragment.onboarding.WelcomeFragment;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

class WelcomeFragmentListener implements FragmentManager.OnBackStackChangedListener {
    final WelcomeActivity activity;

    WelcomeFragmentListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // onDestroy sets all three views to null together, so when all are null the activity is
        // gone and nothing is updated.
        if (activity.negativeButton == null
                && activity.positiveButton == null && activity.titleView == null) {
            return;
        }
        Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // With no fragment in the container, the texts and the progress stay unchanged.
        if (current != null) {
            int negative;
            int positive;
            int title;
            if (current instanceof WelcomeFragment) {
                // The welcome page clears the background 400 ms later; since its tag becomes null,
                // the next showStep or showEmailError sets the image again.
                activity.backImage.postDelayed(new ClearBackImageTask(this), 400);
                activity.updateProgress(0);
                title = R.string.welcome;
                negative = R.string.signin;
                positive = R.string.empty;
            } else if (current instanceof LoginFormFragment) {
                activity.updateProgress(1);
                // The sign-in or sign-up title follows the login type stored in the fragment's
                // arguments.
                int type = current.getArguments().getInt("ARG_LOGIN_TYPE");
                title = RegistrationType.isSignInOrdinal(type) ? R.string.signin : R.string.signup;
                negative = R.string.cancel;

                positive = R.string.send;
            } else if (current instanceof BirthdayFragment) {
                activity.updateProgress(2);
                negative = R.string.cancel;
                positive = R.string.next_alt;
                title = R.string.birthday;
            } else if (current instanceof TeamFragment) {
                activity.updateProgress(3);
                negative = R.string.cancel;
                positive = R.string.next_alt;
                title = R.string.favorite_team;
            } else if (current instanceof FanNameFragment) {
                activity.updateProgress(4);
                negative = R.string.cancel;
                positive = R.string.next_alt;
                title = R.string.fan_name;
            } else if (current instanceof SelectConfirmFragment) {
                // The confirm step shows back and go instead of cancel and next, and fills the bar
                // at step 5.
                negative = R.string.back;
                title = R.string.your_profile;
                positive = R.string.go;
                activity.updateProgress(5);
            } else {
                // Any other fragment gets title id 0 and the default cancel and next texts, with
                // no progress update.
                title = 0;
                negative = R.string.cancel;
                positive = R.string.next_alt;
            }
            // Each view fades in the chosen string id.
            ImageLoadHelper.fadeInText(activity.negativeButton, negative);
            ImageLoadHelper.fadeInText(activity.titleView, title);
            ImageLoadHelper.fadeInText(activity.positiveButton, positive);
        }
    }
}
