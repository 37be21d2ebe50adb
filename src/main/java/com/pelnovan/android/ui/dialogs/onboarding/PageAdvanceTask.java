/*
 * Card pager adapter for the onboarding card dialog. After the base flip toggle, it calls the
 * fragment's showMeldBackground and showBalloonAt for the current page. When that page is the last
 * one, counted against getPlayerIds().size(), it arms auto-dismiss and disables the fragment's
 * children.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import com.pelnovan.android.fragment.cards.CardPagerAdapter;

class PageAdvanceTask extends CardPagerAdapter {
    final OnboardingCardDialog fragment;

    PageAdvanceTask(final OnboardingCardDialog fragment, final FragmentManager fragmentManager, final ArrayList cards, final boolean displayPlayerScore) {
        super(fragment, fragmentManager, cards, displayPlayerScore);
        this.fragment = fragment;
    }

    @Override
    public void toggleAllFlips() {
        super.toggleAllFlips();
        fragment.showMeldBackground();
        if(fragment.cardPager != null) {
            final boolean atEnd = fragment.cardPager.getCurrentItem() == fragment.getPlayerIds().size() - 1;
            fragment.showBalloonAt(fragment.cardPager.getCurrentItem(), atEnd);

            if(atEnd) {
                fragment.autoDismissArmed = true;
            }

            // autoDismissArmed is set here but never cleared here, so once the last page has been
            // reached, later toggles keep the children disabled.
            fragment.setChildrenEnabled(!fragment.autoDismissArmed);
        }
    }
}
