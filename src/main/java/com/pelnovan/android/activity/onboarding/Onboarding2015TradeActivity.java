/*
 * Runs a guided trade tutorial on top of the trade builder. onCreate calls onCreateBase instead of
 * super.onCreate, marks the screen as onboarding, starts the trade loader and queues the tutorial
 * steps. Each step limits which gestures and views it accepts, and its exit callback drives the
 * next piece: scrolling the grid to a card, highlighting it under an overlay, or showing an
 * instruction balloon on a Next button. When views are not laid out yet, the work is retried
 * through delayHandler after 500 ms. setTradePartners shows the partners list and points at the
 * free pack, and setSubtitle ends at the home screen.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardSelectionPredicate;
import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.android.ui.InstructionBalloon;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;

public class Onboarding2015TradeActivity extends BuildTradeActivity implements CardSelectionPredicate {
    /**
     * Set by setTradePartners; openFilter keeps polling until this fragment and its pack view both
     * exist.
     */
    OnboardingFragment tradePartnersFragment;
    String partnerId;
    /**
     * showSelectStep and showContinueStep add their balloons to this view, so it must be set
     * before those steps run.
     */
    FrameLayout overlay;
    OnboardingStep firstStep;
    InstructionBalloon firstBalloon;
    InstructionBalloon secondBalloon;
    OnboardingStep thirdStep;
    View firstView;
    View secondView;
    OnboardingStep packStep;
    /**
     * Created with no looper argument, so it posts to the thread that builds the activity; every
     * 500 ms retry goes through it.
     */
    private Handler delayHandler = new Handler();
    /**
     * Holds the steps in the order onCreate adds them; back presses and advance calls move through
     * that order.
     */
    OnboardingSequence tutorialQueue = new OnboardingSequence();

    @Override
    protected ToolTipFragment getInitialFragment() {
        return createCardFragment();
    }

    public static Intent createIntent(final Context context) {
        // Both include lists start empty and there is no counter id; the other fan's name comes
        // from the session.
        final Intent intent = new Intent(context, Onboarding2015TradeActivity.class);
        intent.putExtra("OTHER_FAN_NAME_TAG", UserSession.getInstance().getOtherFanName());
        ArrayList<String> othersList = new ArrayList<>();
        intent.putExtra("OTHER_PLAYERS_TO_INCLUDE_TAG", othersList);
        ArrayList<String> myList = new ArrayList<>();
        intent.putExtra("MY_PLAYERS_TO_INCLUDE_TAG", myList);
        String counterId = null;
        // Passing the null through a String variable makes putExtra pick its String overload; a
        // bare null would be ambiguous.
        intent.putExtra("COUNTER_ID_TAG", counterId);
        intent.putExtra("onboarding", true);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreateBase(savedInstanceState);
        onboarding = true;
        sorter = new CircleImageLoadListener();
        partnerId = UserSession.getInstance().getPartnerId();
        // Loader id 12 identifies the trade loader in the support LoaderManager.
        getSupportLoaderManager().initLoader(12, null, new TradeLoaderCallbacks(this));
        // Tutorial steps are queued in the order they are shown.
        OnboardingStep step0 = new OnboardingStep();
        // The opening step accepts no other input and has no exit callback.
        step0.setAllowOther(false);
        tutorialQueue.addStep(step0);
        firstStep = new OnboardingStep();
        firstStep.setAllowOther(false);
        // Drags are allowed so the user can lift a card; TradeCompleteCallback runs when the step
        // exits.
        firstStep.setAllowDrags(true);
        firstStep.setExitCallback(new TradeCompleteCallback(this));
        tutorialQueue.addStep(firstStep);
        firstBalloon = new InstructionBalloon(this);
        firstBalloon.setMessage("To add a card you\nwant, first tap and\nhold to lift it.");
        firstBalloon.setArrowFactor(1.5f, 0.0f);
        secondBalloon = new InstructionBalloon(this);
        secondBalloon.setMessage("Now drop it here");
        secondBalloon.setArrowFactor(0.5f, 1.5f);
        OnboardingStep step2 = new OnboardingStep();
        step2.setAllowOther(false);
        // Accepts double taps only.
        step2.setAllowDoubleTaps(true);
        step2.setExitCallback(new TradeDispatchCallback(this, step2));
        tutorialQueue.addStep(step2);
        OnboardingStep step3 = new OnboardingStep();
        step3.setAllowOther(false);
        // Accepts taps only.
        step3.setAllowTaps(true);
        step3.setExitCallback(new TradeDispatchCallback2(this, step3));
        tutorialQueue.addStep(step3);
        OnboardingStep step4 = new OnboardingStep();
        step4.setAllowOther(false);
        tutorialQueue.addStep(step4);
        thirdStep = new OnboardingStep();
        thirdStep.setAllowOther(false);
        thirdStep.setAllowDoubleTaps(true);
        // Accepts both double taps and drags.
        thirdStep.setAllowDrags(true);
        thirdStep.setExitCallback(new TradeStepCallback(this));
        tutorialQueue.addStep(thirdStep);
        OnboardingStep step5 = new OnboardingStep();
        step5.setAllowOther(false);
        step5.setAllowTaps(true);
        step5.setExitCallback(new TradeDispatchCallback3(this, step5));
        tutorialQueue.addStep(step5);
        // Last step; openFilter later limits it to the pack view.
        packStep = new OnboardingStep();
        packStep.setAllowOther(false);
        packStep.setAllowTaps(true);
        tutorialQueue.addStep(packStep);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        final MenuItem filterItem = menu.findItem(R.id.action_skip);
        // Hides the inherited skip action, so the tutorial can't be left from the menu.
        filterItem.setVisible(false);
        return true;
    }

    @Override
    protected BaseBuildTradeFragment createCardFragment() {
        // Reads the other fan's name from the extra that createIntent wrote, and builds traderInfo
        // from it before creating the fragment.
        otherFanName = getIntent().getExtras().getString("OTHER_FAN_NAME_TAG");
        traderInfo = new Fan(otherFanName);
        cardFragment = OtherFanOnboardingFragment.newInstance();
        cardFragment.setToolTipsVisible(true);
        return cardFragment;
    }

    @Override
    public void setSelectedCards(ArrayList<String> playerIds) {
        // Keeps the picked cards, then replaces cardFragment with the user's own card screen,
        // sliding in from the right.
        otherCardNames = playerIds;
        cardFragment = MyFanOnboardingFragment.newInstance();
        cardFragment.setToolTipsVisible(true);
        addFragmentAnim(cardFragment, R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

    @Override
    public void setTradePartners(final ArrayList<TradePartner> fansWithTrades) {
        tradePartners = fansWithTrades;
        tradePartnersFragment = OnboardingFragment.newInstance(tradePartners);
        tradePartnersFragment.setListener(new NewOfferClickListener(this, fansWithTrades));
        // Added to the back stack, so popping it slides the partners list out again; openFilter
        // then targets its pack view.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left,
                R.anim.slide_out_to_right).addToBackStack(OnboardingFragment.TAG).add(R.id.container, tradePartnersFragment, OnboardingFragment.TAG)
                .commit();
        openFilter();
    }

    @Override
    public void onBackPressed() {
        // Dispatching event 4 first lets the current step react before normal back handling; if
        // the queue refuses, back does nothing.
        if (tutorialQueue.acceptsEvent(4, null)) {
            tutorialQueue.dispatchEvent(4, null);
            super.onBackPressed();
        }
    }

    /**
     * Passes the on-screen view of the card at an adapter position to after.runWithOverlay. A null
     * callback does nothing, while a negative position or a missing grid passes null at once. When
     * the position is visible, the grid children are searched for a CardFlipper tagged with that
     * player id, and no match also passes null.
     */
    void highlightCard(final int position, final TradeAnimationCallback after) {
        if (after != null) {
            if (cardFragment != null && cardFragment.getGridView() != null) {
                if (position < 0) {
                    after.runWithOverlay(null);
                } else {
                    final int firstItem = cardFragment.getGridView().getFirstVisiblePosition();
                    // Visible range example: first visible 10 with 6 children gives 10 to 15, so
                    // position 17 leads to the retry below.
                    final int lastItem = firstItem + cardFragment.getGridView().getChildCount() - 1;
                    if (position >= firstItem && position <= lastItem) {
                        String playerId = cardFragment.getAdapter().getPlayerIdAtPosition(position);
                        for (int i = 0; i < cardFragment.getGridView().getChildCount(); i++) {
                            View view = cardFragment.getGridView().getChildAt(i);
                            if (view instanceof CardFlipper
                                    && playerId.equalsIgnoreCase((String) ((CardFlipper) view).getTag(R.id.tag_player_id))) {
                                after.runWithOverlay(view);
                                return;
                            }
                        }
                        after.runWithOverlay(null);
                        return;
                    }
                    // Card is not on screen yet; retry shortly.
                    delayHandler.postDelayed(new DelayedTradeRunnable(this, position, after), 500);
                }
            } else {
                after.runWithOverlay(null);
            }
        }
    }

    /**
     * Maps a list index to a grid position through the adapter and hides the overlay first. A
     * visible card is highlighted at once; otherwise the grid scrolls and DelayedTradeRunnable2
     * continues afterwards. A null callback or a negative index does nothing, while a negative
     * mapped position or a missing grid passes null to the callback.
     */
    void scrollToCard(final int index, final TradeAnimationCallback after) {
        if (after != null && index >= 0) {
            after.hideOverlay();
            if (cardFragment != null && cardFragment.getGridView() != null) {
                final int position = cardFragment.getAdapter().indexOfPlayerAt(index);
                if (position < 0) {
                    after.runWithOverlay(null);
                } else {
                    final int firstItem = cardFragment.getGridView().getFirstVisiblePosition();
                    final int lastItem = firstItem + cardFragment.getGridView().getChildCount() - 1;
                    if (position >= firstItem && position <= lastItem) {
                        highlightCard(position, after);
                    } else {
                        cardFragment.scrollToPosition(position, new DelayedTradeRunnable2(this, position, after));
                    }
                }
            } else {
                after.runWithOverlay(null);
            }
        }
    }

    final void collapseSearch() {
        // Starts from the card at index 0.
        scrollToCard(0, new TradeTutorialStepOne(this));
    }

    void showFirstStep(final OnboardingStep step) {
        // Targets the card at index 1 and hands the step to its callback.
        scrollToCard(1, new TradeTutorialStepTwo(this, step));
    }

    void showSelectStep(final OnboardingStep step) {
        // Casts cardFragment to OtherFanOnboardingFragment, which holds from createCardFragment
        // until setSelectedCards swaps it out.
        HashSet<View> buttons = new HashSet<View>();
        buttons.add(((OtherFanOnboardingFragment) cardFragment).nextButton);
        step.setAcceptedViews(buttons);
        InstructionBalloon balloon = new InstructionBalloon(this);
        balloon.setTargetView(((OtherFanOnboardingFragment) cardFragment).nextButton);
        balloon.setMessage("Tap Next to select\ncards to trade away.");
        // Only the Next button is accepted during this step; the listener receives the step
        // together with the balloon.
        balloon.setArrowFactor(-1.2f, 1.3f);
        overlay.addView(balloon);
        balloon.invalidate();
        step.setListener(new BalloonCompleteListener(this, step, balloon));
    }

    void showContinueStep(final OnboardingStep step) {
        HashSet<View> buttons = new HashSet<View>();
        // Needs cardFragment to be MyFanOnboardingFragment, which holds only after
        // setSelectedCards.
        buttons.add(((MyFanOnboardingFragment) cardFragment).nextButton);
        step.setAcceptedViews(buttons);
        InstructionBalloon balloon = new InstructionBalloon(this);
        balloon.setTargetView(((MyFanOnboardingFragment) cardFragment).nextButton);
        balloon.setMessage("Tap Next to continue");
        balloon.setArrowFactor(-1.2f, 1.3f);
        overlay.addView(balloon);
        balloon.invalidate();
        step.setListener(new BalloonFiveListener(this, step, balloon));
    }

    final void startStepSequence() {
        // The drop step and the two card-step callbacks share this one set, so entries one adds
        // are visible to the others.
        HashSet set = new HashSet<>();
        TradeFirstCardStep removeOnCompletion2 = new TradeFirstCardStep(this, set);
        TradeSecondCardStep removeOnCompletion = new TradeSecondCardStep(this, set);
        scrollToCard(0, new TradeDropStep(this, set, removeOnCompletion2, removeOnCompletion));
    }

    public void collectTitles() {
        // Polls every 500 ms until the grid has children, then advances the tutorial; with no
        // limit, this relies on the grid filling eventually.
        if (cardFragment.getGridView().getChildCount() == 0) {
            delayHandler.postDelayed(new TradeUpdateRunnable(this), 500);
        } else {
            tutorialQueue.advance();
        }
    }

    public void getTradeType() {
        // Same polling as collectTitles, but it retries through TradeRefreshRunnable.
        if (cardFragment.getGridView().getChildCount() == 0) {
            delayHandler.postDelayed(new TradeRefreshRunnable(this), 500);
        } else {
            tutorialQueue.advance();
        }
    }

    public void openFilter() {
        // Retries every 500 ms until the partners fragment and its pack view exist, then limits
        // packStep to that view and points a balloon at it.
        if (tradePartnersFragment == null || tradePartnersFragment.getPackView() == null) {
            delayHandler.postDelayed(new TradeResetRunnable(this), 500);
        } else {
            View filterView = tradePartnersFragment.getPackView();
            HashSet<View> buttons = new HashSet<View>();
            buttons.add(filterView);
            packStep.setAcceptedViews(buttons);
            InstructionBalloon balloon = new InstructionBalloon(this);
            balloon.setMessage("Continue to open\nyour free pack!");
            balloon.setTargetView(filterView);
            balloon.setArrowFactor(0.0f, 3.0f);
            ((FrameLayout) tradePartnersFragment.getView()).addView(balloon);
            balloon.invalidate();
        }
    }

    @Override
    public boolean isSelectable(String playerId) {
        // Every card may be selected during the tutorial.
        return true;
    }

    @Override
    public void setSubtitle(CharSequence text) {
        // The text is ignored: this ends the tutorial by opening home, setting RESULT_OK and
        // finishing.
        HomeActivity.start(this);
        super.setResult(RESULT_OK);
        super.finish();
    }
}
