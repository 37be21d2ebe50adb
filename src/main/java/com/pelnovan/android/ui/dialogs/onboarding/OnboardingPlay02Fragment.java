/*
 * Entry sequence of the second play screen: the circle image fades in, then ShowViewAfterFade
 * bounces the balloon in. When the bounce ends, ShowTextDelayedListener waits 1000 ms before
 * fading item4 in slowly. Items 1 to 3 are set invisible, and nothing in this sequence shows them
 * again. A tap anywhere on the root view runs FadeOutOnClick, which bounces the balloon out, fades
 * item4 and the circle, and dismisses the screen.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelnovan.walkingdead.R;

/**
 * Second onboarding play screen; reveals its last item once the balloon has bounced in.
 */
public class OnboardingPlay02Fragment extends OnboardingDialog {

    public static OnboardingPlay02Fragment newInstance() {
        return new OnboardingPlay02Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding2015_play02;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        Animation fadeInDelayed = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_in);
        // The balloon starts invisible so that it appears only when its bounce-in begins after the
        // circle fade.
        balloon.setVisibility(View.INVISIBLE);
        fadeIn.setAnimationListener(new ShowViewAfterFade(this, fadeInDelayed));
        circleImageView.startAnimation(fadeIn);

        view.findViewById(R.id.item1).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.item2).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.item3).setVisibility(View.INVISIBLE);
        Animation fadeInSlowlyDelayed = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        TextView finalText = (TextView) view.findViewById(R.id.item4);
        finalText.setVisibility(View.INVISIBLE);
        // The listener is attached to the bounce-in here, but ShowViewAfterFade starts that
        // animation only after the circle fade ends.
        fadeInDelayed.setAnimationListener(new ShowTextDelayedListener(this, finalText, fadeInSlowlyDelayed));

        Animation dismissal = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_out);
        Animation textDismissal = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        // The click listener sits on the whole root view, so a tap anywhere begins the exit, even
        // before item4 has appeared.
        view.setOnClickListener(new FadeOutOnClick(this, dismissal, finalText, textDismissal));

        return view;
    }
}
