/*
 * Two-choice onboarding dialog on the pack01 layout. onCreateView hides the four items and the
 * balloon, then chains the animations: the circle image bounces in, then the balloon, then
 * Pack01RevealListener reveals the items on a timer. Tapping the second item closes the dialog
 * with confirmed false; tapping the fourth closes it with confirmed true.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.pelnovan.android.util.AnimationHelper;
import com.pelnovan.walkingdead.R;

public class Pack01Dialog extends OnboardingDialog {

    public static Pack01Dialog newInstance() {
        return new Pack01Dialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding2015_pack01;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        final TextView item1 = (TextView) v.findViewById(R.id.item1);
        item1.setVisibility(View.INVISIBLE);

        final TextView item2 = (TextView) v.findViewById(R.id.item2);
        item2.setVisibility(View.INVISIBLE);

        final TextView item3 = (TextView) v.findViewById(R.id.item3);
        item3.setVisibility(View.INVISIBLE);

        final TextView item4 = (TextView) v.findViewById(R.id.item4);
        item4.setVisibility(View.INVISIBLE);

        // The balloon stays hidden until Pack01ChainedAnimationListener starts its animation after
        // the circle's animation ends.
        balloon.setVisibility(View.INVISIBLE);
        circleImageView.setVisibility(View.VISIBLE);

        final Animation.AnimationListener reveal = new Pack01RevealListener(this, item1, item2, item3, item4);

        AnimationHelper.bounceIn(getActivity(), circleImageView, new Pack01ChainedAnimationListener(this, reveal), true);

        // The listeners are attached while the items are still INVISIBLE, and INVISIBLE views
        // receive no touches, so neither choice can be tapped while it is hidden.
        item2.setOnClickListener(new Pack01ChoiceOneListener(this, item2, item4, item1, item3));

        item4.setOnClickListener(new Pack01ChoiceTwoListener(this, item2, item4, item1, item3));

        return v;
    }
}
