package com.pelnovan.android.ui.dialogs.onboarding;

import android.support.v4.view.ViewPager;

/**
 * Page-scroll callback that drives the onboarding balloons and arms auto-dismiss on the last card.
 */
class CardPageChangeListener implements ViewPager.OnPageChangeListener {
    final OnboardingCardDialog dialog;

    CardPageChangeListener(OnboardingCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // True only on the final page; for example, with 5 ids it is true at position 4.
        boolean scrollPastEnd = position == dialog.getPlayerIds().size() - 1;

        // Runs on every scroll callback, so the overlays are shown again until auto-dismiss has
        // been armed.
        dialog.setChildrenEnabled(!dialog.autoDismissArmed);
        // nothing more to do until the pack has been unpacked
        if (dialog.pagerReady) {
            // the swipe hint goes away once the user has left the first card
            if (position != 0) {
                dialog.resetCards();
            }

            // Moves the balloon to the page under the scroll, passing whether it is the last card.
            dialog.showBalloonAt(position, scrollPastEnd);
            // last card reached after the tap hint was removed
            if (scrollPastEnd && dialog.tapBalloon == null) {
                // Once armed, the flag never resets, so later scrolls keep the page overlays
                // hidden.
                dialog.autoDismissArmed = true;
                dialog.setChildrenEnabled(false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
