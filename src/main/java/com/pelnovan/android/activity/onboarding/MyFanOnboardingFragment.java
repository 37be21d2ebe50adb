/*
 * Adapts the give-side trade screen for the onboarding tutorial, where card moves must first be
 * accepted by the activity's tutorial queue. Creation reads the arguments, starts the locked-cards
 * loader and installs a drag listener that reports to the queue. Once the activity exists,
 * scrolling is blocked and the next button is wired. Card removal, scrolling to a card and the
 * selection dialog do nothing here.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.fragment.trades.GiveTradeFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class MyFanOnboardingFragment extends GiveTradeFragment {

    public View nextButton;

    String fanName;


    /**
     * The other fan name comes from the session's onboarding fan, and the players-to-include list
     * starts empty.
     */
    public static MyFanOnboardingFragment newInstance() {

        MyFanOnboardingFragment fragment = new MyFanOnboardingFragment();
        Bundle args = new Bundle();
        args.putString("OTHER_FAN_NAME_TAG", UserSession.getInstance().getOnboardingFanName());
        args.putStringArrayList("MY_PLAYERS_TO_INCLUDE_TAG", new ArrayList<String>());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calls setupContent in place of super.onCreate.
        super.setupContent(savedInstanceState);
        myPlayersToInclude = this.getArguments().getStringArrayList("MY_PLAYERS_TO_INCLUDE_TAG");
        otherFanName = this.getArguments().getString("OTHER_FAN_NAME_TAG");

        // Set before initLoader so the locked-cards loader sees the user's own name.
        fanName = UserSession.getInstance().getFanName();

        getLoaderManager()
                .initLoader(13, null, new MyFanLockedCardsCallbacks(this));
        // Drops on this screen are now reported to the tutorial queue.
        cardDragListener = new MyFanDropListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cardsScrollView.setOnTouchListener(new MyFanTouchListener(this));

        nextButton = getView().findViewById(R.id.next);

        nextButton.setOnClickListener(new TradeButtonClickListener(this));
    }

    @Override
    public void loadData() {
        // Loader id 2 is distinct from the locked-cards loader's 13, so the two run as separate
        // loaders.
        getLoaderManager()
                .initLoader(2, null, new PlayerListLoaderCallbacks(this));
    }

    @Override
    protected boolean isBlindTradeFull() {
        return false;
    }

    @Override
    protected boolean isOnboardingBlocked() {
        return false;
    }

    @Override
    public boolean addCardFromView(View v, int position) {

        // Adds the card only if the tutorial queue accepts event 7 for this view; otherwise
        // nothing is added and false is returned.
        if (((Onboarding2015TradeActivity) getActivity()).tutorialQueue.acceptsEvent(7, v)) {
            return super.addCardFromView(v, position);
        }
        return false;
    }

    // a drop the tutorial has already taken places the card without asking the queue again
    void handleCardDrop(View v, int position) {
        super.addCardFromView(v, position);
    }

    @Override
    protected void scrollToView(View v) {
        // Do nothing
    }

    @Override
    protected void removeCardAt(View view, int position) {
        // Do nothing
    }

    @Override
    protected void onCardDrop(View view, int position) {

        // Event 6 is dispatched before the card is placed, and a drop the queue rejects is
        // ignored.
        if (((Onboarding2015TradeActivity) getActivity()).tutorialQueue.acceptsEvent(6, view)) {
            ((Onboarding2015TradeActivity) getActivity()).tutorialQueue.dispatchEvent(6, view);
            super.addCardFromView(view, position);
        }
    }

    @Override
    protected void showSelectionDialog(int pos) {


    }

    @Override
    protected boolean tryRemoveCard(View v) {
        return false;
    }
}
