/*
 * Card-pager dialog for onboarding that overlays instruction balloons on the cards of an opened
 * pack. The factories build its arguments, and onComplete creates the tap, swipe and dismiss
 * balloons and makes the dialog non-cancelable. setupPager installs CardPageChangeListener, which
 * reads pagerReady, autoDismissArmed and tapBalloon on every scroll. Once onUnpackFinished sets
 * pagerReady, balloons go onto the current page through posted CardAttachRunnables. The swipe hint
 * is dropped after the first card, and reaching the last card with the tap hint gone arms
 * auto-dismiss and disables page overlays.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment2;
import com.pelnovan.android.fragment.cards.CardPagerAdapter;
import com.pelnovan.android.ui.InstructionBalloon;
import com.pelnovan.android.ui.InstructionBalloon.InstructionArrowDirection;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class OnboardingCardDialog extends CardDetailFragment {
    /**
     * Tap hint. showMeldBackground removes it and sets it to null, and only a null value lets the
     * page listener arm auto-dismiss on the last card.
     */
    InstructionBalloon tapBalloon;
    /**
     * Swipe hint. resetCards removes it and sets it to null as soon as a scroll reports a page
     * other than 0.
     */
    InstructionBalloon swipeBalloon;
    InstructionBalloon dismissBalloon;
    /**
     * False until onUnpackFinished. Until then the page listener only updates overlay state and
     * shows no balloons.
     */
    boolean pagerReady = false;
    /**
     * Set by the page listener on reaching the last card after the tap hint is gone. While it is
     * true, every scroll passes false to setChildrenEnabled.
     */
    boolean autoDismissArmed = false;
    
    /**
     * Builds the dialog through newInstanceWithFlags with an empty ownership list, then adds the
     * pack image and opening-animation id to the same arguments bundle. It also sets the inherited
     * static packSelected flag, which all instances share, not just the returned one.
     */
    public static OnboardingCardDialog newInstance2(ArrayList<String> someIds, int startPage, String packImage, boolean useParallax, int packAnimationId) {
        OnboardingCardDialog c2d = OnboardingCardDialog.newInstanceWithFlags(someIds, startPage, new ArrayList<Boolean>(), useParallax);
        c2d.getArguments().putString("PACKAGE_IMAGE", packImage);
        c2d.getArguments().putInt(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA, packAnimationId);
        packSelected = true;
        return c2d;
    }
    
    public static OnboardingCardDialog newInstanceWithFlags(ArrayList<String> someIds, int startPage, ArrayList<Boolean> isMyCardList, boolean useParallax) {
        OnboardingCardDialog c2d = new OnboardingCardDialog();
        Bundle args = new Bundle();     
        args.putStringArrayList("PLAYER_IDS_TAG", someIds);
        args.putInt("START_PAGE_TAG", startPage);
        
        // Unboxes the Boolean list into a primitive array for the bundle: [true, false] becomes
        // {true, false}. An empty list gives an empty array, and a null element throws
        // NullPointerException when unboxed.
        boolean[] isMyCardArray = new boolean[isMyCardList.size()];
        for (int i = 0; i < isMyCardList.size(); ++i)
            isMyCardArray[i] = isMyCardList.get(i);
        args.putBooleanArray("IS_MY_CARD_LIST_TAG", isMyCardArray);
        
        args.putBoolean("parallax", useParallax);
        c2d.setArguments(args);
        // A theme of 0 keeps DialogFragment's default theme for the no-title style.
        c2d.setStyle(STYLE_NO_TITLE, 0);
        return c2d;
    }
    
    @Override
    protected void onComplete() {
        hideButtons();
        // Each balloon gets its message, arrows and flags here; none is added to a page in this
        // method.
        tapBalloon = new InstructionBalloon(getActivity());
        tapBalloon.setMessage("Tap Card to Flip");
        // The vertical arrow factor is -208/320, about -0.65, with a horizontal factor of 0.
        tapBalloon.setArrowFactor(0f, (-208f / 320f));
        
        swipeBalloon = new InstructionBalloon(getActivity());
        swipeBalloon.setMessage("Swipe to see all the\ncards from the pack");
        swipeBalloon.setArrowFactor(0f, 1f);
        swipeBalloon.setDisableTargetDirectionLine(true);
        swipeBalloon.addArrow(-0.5f, 0f, getResources().getDimensionPixelSize(R.dimen.onboarding_swipe_arrow_length), InstructionArrowDirection.LEFT);
        
        dismissBalloon = new InstructionBalloon(getActivity());
        dismissBalloon.setMessage("Swipe Up or Down\nto Close");
        dismissBalloon.setDisableTargetDirectionLine(true);
        dismissBalloon.setArrowFactor(100f, 0f);
        dismissBalloon.setClipToTargetParent(true);
        // Two arrows at the same offset, one up and one down, one for each closing direction the
        // message names.
        dismissBalloon.addArrow(0.45f, 0f, getResources().getDimensionPixelSize(R.dimen.onboarding_dismiss_arrow_length), InstructionArrowDirection.UP);
        dismissBalloon.addArrow(0.45f, 0f, getResources().getDimensionPixelSize(R.dimen.onboarding_dismiss_arrow_length), InstructionArrowDirection.DOWN);

        // With cancel turned off, Back and touches outside no longer close the dialog.
        setCancelable( false );
        super.onComplete();
        
        TextView hidden_card_description = (TextView)getView().findViewById(R.id.new_card_text);
        // hijack display text
        if (demoMode) {
            // In demo mode the new-card text view is reused to show the demo-mode string and
            // forced visible. This happens after the superclass completion has run.
            hidden_card_description.setText(R.string.demo_mode);
            hidden_card_description.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void setupPager(ViewPager pager, ArrayList ids, boolean showParallax) {
        // start on first page
        startPage = 0;
        super.setupPager(pager, ids, showParallax);
        setLockVisible(false);
        // ViewPager.setOnPageChangeListener holds a single listener, so installing it after
        // super.setupPager replaces any one the superclass set.
        cardPager.setOnPageChangeListener(new CardPageChangeListener(this));
    }
    
    @Override
    protected void onUnpackFinished() {
        super.onUnpackFinished();
        // pagerReady switches on balloon handling in CardPageChangeListener. The first balloon
        // goes on page 0 with scrollPastEnd false, since the pager starts there.
        pagerReady = true;
        showBalloonAt(0, false);
    }
    
    @Override
    protected CardPagerAdapter createAdapter(ArrayList ids, boolean showParallax) {
        // The adapter is a PageAdvanceTask built on the child fragment manager, so the page
        // fragments are nested in this dialog. It is stored in pagerAdapter and also returned.
        pagerAdapter = new PageAdvanceTask(this, getChildFragmentManager(), ids, showParallax);
        return pagerAdapter;
    }
    
    /**
     * Passes the same enabled flag for both overlay kinds, with first argument true and false, to
     * every page fragment. The page listener passes false once auto-dismiss is armed.
     */
    void setChildrenEnabled(boolean enabled) {
        for (CardDetailFragment2 f : getPageFragments()) {
            f.setOverlaysHidden(true, enabled);
            f.setOverlaysHidden(false, enabled);
        }
    }
    
    /**
     * Returns the live list. The page listener takes size() - 1 as the last page index, so with 5
     * ids the last page is 4. With an empty list the index is -1, which no position matches.
     */
    public ArrayList<String> getPlayerIds() {
        return playerIds;
    }
    
    /**
     * When getPageView gives null for the position, nothing is posted and no balloon appears.
     */
    void showBalloonAt(final int position, final boolean scrollPastEnd) {
        final ViewGroup container = (ViewGroup)getPageView(position);
        if (container != null) {
            // Posting defers the CardAttachRunnable to a later turn of the UI thread's queue
            // instead of running it inside the scroll callback.
            container.post(new CardAttachRunnable(this, container, scrollPastEnd));
        }
    }
    
    /**
     * Detaches the swipe balloon from its parent, clears its target and drops the reference. Later
     * calls find it null and do nothing, which matters because the page listener calls this on
     * every scroll away from page 0.
     */
    final void resetCards() {
        if (swipeBalloon != null) {
            if (swipeBalloon.getParent() != null) {
                ((ViewGroup)swipeBalloon.getParent()).removeView(swipeBalloon);
            }
            swipeBalloon.setTargetView(null);
            swipeBalloon = null;
        }
    }
    
    /**
     * Runs the same teardown for the tap balloon. Once it is null, reaching the last card arms
     * auto-dismiss in the page listener.
     */
    final void showMeldBackground() {
        if (tapBalloon != null) {
            if (tapBalloon.getParent() != null) {
                ((ViewGroup)tapBalloon.getParent()).removeView(tapBalloon);
            }
            tapBalloon.setTargetView(null);
            tapBalloon = null;
        }
    }
}
