/*
 * Takes the fragment's swipe, tap and dismiss balloons out of whatever parent holds them and adds
 * them to the cardController view under root, pointing each at that controller. If root has no
 * cardController, nothing is touched. Each balloon that is null is skipped.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.ViewGroup;

import com.pelnovan.walkingdead.R;

class CardAttachRunnable implements Runnable {
    final OnboardingCardDialog fragment;
    final ViewGroup root;
    final boolean allowAttach;

    CardAttachRunnable(final OnboardingCardDialog fragment, final ViewGroup root, final boolean allowAttach) {
        this.fragment = fragment;
        this.root = root;
        this.allowAttach = allowAttach;
    }

    @Override
    public void run() {
        final ViewGroup controller = (ViewGroup) root.findViewById(R.id.cardController);
        if(controller != null) {

            if(fragment.swipeBalloon != null) {
                // Detaching first matters because a view can have only one parent; calling addView
                // on a view that still has one throws IllegalStateException.
                if(fragment.swipeBalloon.getParent() != null) {
                    ((ViewGroup)fragment.swipeBalloon.getParent()).removeView(fragment.swipeBalloon);
                }

                fragment.swipeBalloon.setTargetView(controller);
                controller.addView(fragment.swipeBalloon);
            }

            if(fragment.tapBalloon != null) {
                if(fragment.tapBalloon.getParent() != null) {
                    ((ViewGroup)fragment.tapBalloon.getParent()).removeView(fragment.tapBalloon);
                }

                fragment.tapBalloon.setTargetView(controller);
                controller.addView(fragment.tapBalloon);
            }

            if(fragment.dismissBalloon != null) {
                if(fragment.dismissBalloon.getParent() != null) {
                    ((ViewGroup)fragment.dismissBalloon.getParent()).removeView(fragment.dismissBalloon);
                }

                // The dismiss balloon is always detached, but it is added again only when there is
                // no tap balloon and allowAttach is true; otherwise it is left with no parent.
                if(fragment.tapBalloon == null && allowAttach) {
                    fragment.dismissBalloon.setTargetView(controller);
                    controller.addView(fragment.dismissBalloon);
                }
            }
        }
    }
}
