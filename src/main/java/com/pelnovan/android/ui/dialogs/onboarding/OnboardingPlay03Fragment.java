/*
 * Entry sequence of the third play screen, built the same way as the second: the circle image
 * fades in, then ShowViewAfterFadeSecond bounces the balloon in. ShowTextDelayedSecond then waits
 * 1000 ms before fading item4 in slowly. Items 1 to 3 are set invisible and are not shown again by
 * this sequence. A tap on the root view runs FadeOutOnClickSecond, which fades everything out and
 * dismisses the screen.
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
 * Third onboarding play screen; reveals its last item once the balloon has bounced in.
 */
public class OnboardingPlay03Fragment extends OnboardingDialog {

    public static OnboardingPlay03Fragment newInstance() {
        return new OnboardingPlay03Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding2015_play03;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        Animation fadeInDelayed = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_in);
        // Hidden at first so that the balloon becomes visible only when its bounce-in starts after
        // the circle has faded in.
        balloon.setVisibility(View.INVISIBLE);
        fadeIn.setAnimationListener(new ShowViewAfterFadeSecond(this, fadeInDelayed));
        circleImageView.startAnimation(fadeIn);

        view.findViewById(R.id.item1).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.item2).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.item3).setVisibility(View.INVISIBLE);
        Animation fadeInSlowlyDelayed = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        TextView finalText = (TextView) view.findViewById(R.id.item4);
        finalText.setVisibility(View.INVISIBLE);
        // This bounce-in is started later by ShowViewAfterFadeSecond; its end triggers the delayed
        // item4 reveal.
        fadeInDelayed.setAnimationListener(new ShowTextDelayedSecond(this, finalText, fadeInSlowlyDelayed));

        Animation dismissal = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_out);
        Animation textDismissal = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        // Any tap on the root view starts the exit, whether or not item4 is visible yet.
        view.setOnClickListener(new FadeOutOnClickSecond(this, dismissal, finalText, textDismissal));

        return view;
    }
}
