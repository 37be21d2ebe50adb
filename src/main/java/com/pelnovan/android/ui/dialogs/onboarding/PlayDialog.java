/*
 * Onboarding dialog on the play01 layout that drives its views with XML animations loaded through
 * AnimationUtils. The circle image fades in; BalloonStartListener then starts the balloon's
 * bounce, and when that ends PlayRevealListener reveals the four items with the animations loaded
 * for them. The second and fourth items carry the two click handlers, and both handlers receive
 * the same exit animations and views.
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

public class PlayDialog extends OnboardingDialog {

    public static PlayDialog newInstance() {
        return new PlayDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding2015_play01;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // An Animation holds its own timing state, so each view that animates is given its own
        // loaded instance.
        final Animation circleFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        final Animation balloonBounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_in);

        balloon.setVisibility(View.INVISIBLE);
        // The listener must be set before startAnimation, so that the balloon's bounce is tied to
        // the end of the circle's fade-in.
        circleFadeIn.setAnimationListener(new BalloonStartListener(this, balloonBounce));
        circleImageView.startAnimation(circleFadeIn);

        final Animation fadeInOne = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        final TextView item1 = (TextView) v.findViewById(R.id.item1);
        item1.setVisibility(View.INVISIBLE);

        final Animation popInTwo = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_in);
        final TextView item2 = (TextView) v.findViewById(R.id.item2);
        item2.setVisibility(View.INVISIBLE);

        final Animation fadeInThree = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        final TextView item3 = (TextView) v.findViewById(R.id.item3);
        item3.setVisibility(View.INVISIBLE);

        final Animation fadeInFour = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        final TextView item4 = (TextView) v.findViewById(R.id.item4);
        item4.setVisibility(View.INVISIBLE);

        // balloonBounce was already handed to BalloonStartListener; setting its listener now still
        // takes effect because the bounce only starts once the circle's fade-in ends.
        balloonBounce.setAnimationListener(new PlayRevealListener(this, item1, fadeInOne, item2, popInTwo, item3, fadeInThree, item4, fadeInFour));

        final Animation fadeOutAction = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        final Animation fadeOutView = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        final Animation bounceOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_out);

        // item2 and item4 are still INVISIBLE at this point, and INVISIBLE views receive no
        // touches, so the clicks only register once the items are shown.
        item2.setOnClickListener(new FadeOutAndDismissClick(this, item2, item4, bounceOut, fadeOutAction, item1, fadeOutView, item3));

        item4.setOnClickListener(new FadeOutAndOnboardingClick(this, item2, item4, bounceOut, fadeOutAction, item1, fadeOutView, item3));

        return v;
    }

}
