/*
 * Adapts the get-side trade screen for the onboarding tutorial, reading the other fan's name and
 * an empty players-to-include list from its arguments. When a name is present, it loads that fan's
 * locked cards and installs a drag listener that reports to the tutorial queue. The card list
 * itself comes from loadData. Card moves are gated by the queue, while scrolling, card removal and
 * the selection dialog do nothing.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.fragment.trades.GetTradeFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class OtherFanOnboardingFragment extends GetTradeFragment {

	public View nextButton;



	public static OtherFanOnboardingFragment newInstance() {

		OtherFanOnboardingFragment fragment = new OtherFanOnboardingFragment();
		Bundle args = new Bundle();
		args.putString("OTHER_FAN_NAME_TAG", UserSession.getInstance().getOnboardingFanName());
		args.putStringArrayList("OTHER_PLAYERS_TO_INCLUDE_TAG", new ArrayList<String>());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Calls setupContent in place of super.onCreate.
		super.setupContent(savedInstanceState);
		otherPlayersToInclude = this.getArguments().getStringArrayList("OTHER_PLAYERS_TO_INCLUDE_TAG");
		otherFanName = this.getArguments().getString("OTHER_FAN_NAME_TAG");

		// With an empty or null name, neither the profile loader nor the tutorial drag listener is
		// set up.
		if (!TextUtils.isEmpty(otherFanName)) {
			getLoaderManager()
					.initLoader(4, null, new OtherFanLockedCardsCallbacks(this));
			cardDragListener = new OtherFanDropListener(this);
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Every touch on the card list is consumed, so it cannot scroll.
		cardsScrollView.setOnTouchListener(new OtherFanTouchListener(this));

		nextButton = getView().findViewById(R.id.next);

		nextButton.setOnClickListener(new OtherFanNextClickListener(this));
	}

	@Override
	public void loadData() {
		// Loader id 1 differs from the profile loader's 4, so the two run as separate loaders.
		getLoaderManager()
				.initLoader(1, null, new OtherFanPlayerListCallbacks(this));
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
		// Only an addition the queue accepts as event 7 reaches the superclass; otherwise false is
		// returned.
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
		// A drop the queue rejects as event 6 is ignored; an accepted one is dispatched first and
		// then placed.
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
