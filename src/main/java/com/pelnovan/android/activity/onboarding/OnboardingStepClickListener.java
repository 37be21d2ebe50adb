/*
 * Click handler for the onboarding activity that ignores taps while a background animation runs
 * and otherwise acts on the current step. Collect starts the card loader, and Awards runs
 * BeginnerAwardTask. Trade and Play start BuildTradeActivity and CardsOnboardingActivity for a
 * result with a slide-in transition. Ready marks onboarding complete and goes home, and any other
 * step requests the card detail loader.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.Intent;
import android.view.View;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

class OnboardingStepClickListener implements View.OnClickListener {
	final OnboardingActivity activity;

	OnboardingStepClickListener(OnboardingActivity onboardingActivity) {
		activity = onboardingActivity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.animating) {
		    switch (activity.currentStep) {
		        case Collect:
                    activity.startCardLoader();
                    break;
                case Ready:
                    // Completion is saved and the event tracked before HomeActivity starts and
                    // this activity finishes, which removes it from the back stack.
                    UserSession.getInstance().setOnboardingComplete(true);
                    Tapjoy.trackEvent("Onboarding_Complete");
                    HomeActivity.start(activity);
                    activity.finish();
                    break;
                case Awards:
                    new BeginnerAwardTask(this).execute();
                    break;
                case Trade:
                    Intent intent = BuildTradeActivity.createIntent(activity, activity.getString(R.string.onboarding_fan), new ArrayList<String>(), new ArrayList<String>(), null, true);
		            // Request code 563 identifies this result when it comes back to the activity;
		            // Play uses 879.
		            activity.startActivityForResult(intent, 563);
		            activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
		            break;
                case Play:
                    activity.startActivityForResult(CardsOnboardingActivity.createIntent(activity, null, false, true), 879);
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
                    break;
                default:
                    activity.requestCardDetailLoader();
                    break;
		    }
		}
	}
}
