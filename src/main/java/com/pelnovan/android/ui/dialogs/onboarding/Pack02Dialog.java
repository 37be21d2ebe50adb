/*
 * Single-choice onboarding dialog on the pack02 layout. It hides both items and the balloon,
 * bounces in the circle image, then the balloon, and then Pack02RevealListener shows item1 and
 * item2 on a timer. Only item2 takes clicks, and that path ends with confirmed set to false.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.util.AnimationHelper;
import com.pelnovan.walkingdead.R;

public class Pack02Dialog extends OnboardingDialog {

    public static Pack02Dialog newInstance() {
        return new Pack02Dialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding2015_pack02;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        final TextView item1 = (TextView) v.findViewById(R.id.item1);
        item1.setVisibility(View.INVISIBLE);

        final TextView item2 = (TextView) v.findViewById(R.id.item2);
        item2.setVisibility(View.INVISIBLE);

        balloon.setVisibility(View.INVISIBLE);
        circleImageView.setVisibility(View.VISIBLE);

        final Pack02RevealListener reveal = new Pack02RevealListener(this, item1, item2);

        AnimationHelper.bounceIn(getActivity(), circleImageView, new Pack02ChainedAnimationListener(this, reveal), true);

        // item1 gets no click listener; it is only revealed and then faded out with the rest.
        item2.setOnClickListener(new Pack02ChoiceListener(this, item2, item1));

        return v;
    }
}
