/*
 * Runs the trade intro as a chain of view animations over the balloon and circle views that
 * OnboardingDialog supplies. The circle fades in, then the balloon bounces in, then the four items
 * are revealed after short delays. Items 2 and 4 are the two answers. Item 2 leads to
 * TradeOptionOneClickListener, which fades everything out and dismisses the dialog. Item 4 leads
 * to TradeOptionTwoClickListener, which also reports the deck as done.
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
 * Trade intro dialog shown to the user
 */
public class TradeIntroDialog extends OnboardingDialog {

    public static TradeIntroDialog newInstance() {
        return new TradeIntroDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding2015_trade01;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Animation fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        Animation balloonAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_in);
        // Kept hidden until TradeFadeInListener starts its bounce, when the circle's fade-in ends.
        balloon.setVisibility(View.INVISIBLE);
        fadeInAnim.setAnimationListener(new TradeFadeInListener(this, balloonAnim));
        circleImageView.startAnimation(fadeInAnim);

        Animation fadeInAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        final TextView item1 = (TextView) view.findViewById(R.id.item1);
        item1.setVisibility(View.INVISIBLE);
        Animation fadeInAnim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.pop_in);
        final TextView item2 = (TextView) view.findViewById(R.id.item2);
        item2.setVisibility(View.INVISIBLE);
        Animation fadeInAnim4 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        final TextView item3 = (TextView) view.findViewById(R.id.item3);
        item3.setVisibility(View.INVISIBLE);
        Animation fadeInAnim5 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_slow);
        final TextView item4 = (TextView) view.findViewById(R.id.item4);
        item4.setVisibility(View.INVISIBLE);
        // Each item is hidden here and revealed by TradeItemsListener after the balloon's bounce
        // ends, with item1 to item4 paired with fadeInAnim2 to fadeInAnim5.
        balloonAnim.setAnimationListener(new TradeItemsListener(this, item1, fadeInAnim2, item2, fadeInAnim3, item3, fadeInAnim4, item4, fadeInAnim5));

        final Animation fadeOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        final Animation fadeOutAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        final Animation fadeOutAnim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_out);
        // Both answers get the same three fade-out animations. The parameter order puts item2 and
        // item4 into the listeners' item1 and item2 slots, which are the click listeners they
        // clear.
        item2.setOnClickListener(new TradeOptionOneClickListener(this, item2, item4, fadeOutAnim3, fadeOutAnim, item1, fadeOutAnim2, item3));
        item4.setOnClickListener(new TradeOptionTwoClickListener(this, item2, item4, fadeOutAnim3, fadeOutAnim, item1, fadeOutAnim2, item3));

        return view;
    }
}
