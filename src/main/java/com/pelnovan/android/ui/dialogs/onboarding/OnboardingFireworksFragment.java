/*
 * Fireworks dialog. Its view fades the balloon in and starts a fireworks effect in effect_view,
 * whose finish callback, DismissOnEffectEnd, dismisses the dialog. onDestroyView pauses the effect
 * and releases it.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pelnovan.android.effectSystem.EffectSystem;
import com.pelnovan.walkingdead.R;

/**
 * Onboarding fireworks screen that dismisses itself when the effect finishes.
 */
public class OnboardingFireworksFragment extends OnboardingDialog {

    private EffectSystem effectSystem = null;

    public static OnboardingFireworksFragment newInstance() {
        OnboardingFireworksFragment f = new OnboardingFireworksFragment();
        // The pop sound is switched off for this dialog when it is created.
        f.setPopSoundEnabled(false);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.onboarding2015_play_fireworks;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        balloon.startAnimation(fadeIn);

        // effect_view must be a RelativeLayout, or the cast throws ClassCastException. The finish
        // listener is set before start() is called.
        effectSystem = EffectSystem.createFireworks((RelativeLayout) view.findViewById(R.id.effect_view));
        effectSystem.setListener(new DismissOnEffectEnd(this));
        effectSystem.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pausing and dropping the effect when the view is torn down stops it along with its
        // layout. The null check makes a second call a no-op.
        if (effectSystem != null) {
            effectSystem.pause();
            effectSystem = null;
        }
        super.onDestroyView();
    }
}
