/*
 * Builds the side of a trade that lists the cards asked of the partner. Its arguments carry the
 * partner name and the ids chosen earlier. An empty name means a blind trade, which uses a plain
 * TradeCardAdapter and loader 0; a named partner gets a PlayerCardFlipperAdapter, loader 1 and a
 * locked-cards loader. Each selection change goes to the activity's trade callback, and
 * onSaveSelection writes the chosen ids back into the arguments so that a recreated fragment
 * restores them.
 */
package com.pelnovan.android.fragment.trades;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class GetTradeFragment extends BaseBuildTradeFragment
{

    public static final String TAG = GetTradeFragment.class.getSimpleName();

    private static final String OTHER_PLAYERS_TO_INCLUDE_TAG = "OTHER_PLAYERS_TO_INCLUDE_TAG";

    private static final String OTHER_FAN_NAME_TAG = "OTHER_FAN_NAME_TAG";

    public ArrayList<String> otherPlayersToInclude;

    public String otherFanName;

    /**
     * Handed to the activity in onSaveSelection only when it has been set.
     */
    public Fan partner;


    /**
     * A null or empty fanName puts the whole fragment in blind-trade mode: adapter, loader and
     * card limit all branch on it.
     */
    public static GetTradeFragment newInstance(String fanName, ArrayList<String> playerIds)
    {
        GetTradeFragment fragInfo = new GetTradeFragment();
        Bundle args = new Bundle();
        args.putString(OTHER_FAN_NAME_TAG, fanName);
        args.putStringArrayList(OTHER_PLAYERS_TO_INCLUDE_TAG, playerIds);
        fragInfo.setArguments(args);

        return fragInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Shared items
        super.onCreate(savedInstanceState);

        // Get the args
        otherPlayersToInclude = getArguments().getStringArrayList(OTHER_PLAYERS_TO_INCLUDE_TAG);
        otherFanName = getArguments().getString(OTHER_FAN_NAME_TAG);

        // The locked-cards loader starts only for a named partner. Ids 4, 0 and 1 keep this
        // fragment's loaders apart in its LoaderManager.
        if (! TextUtils.isEmpty(otherFanName))
            getLoaderManager().initLoader(4, null, new LockedCardsLoaderCallbacks2(this));
    }

    /**
     * Runs only the base onCreate setup (a new flip group and tap detector), without reading the
     * arguments or starting any loader.
     */
    protected void setupContent(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        int color = getResources().getColor(R.color.bg_window_cards);
        Drawable drawer = new ColorDrawable(color);

        view.setBackgroundDrawable(drawer);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // titleView is looked up in the base onActivityCreated, so super must run first or setText
        // would hit null.
        super.onActivityCreated(savedInstanceState);

        titleView.setText(getString(R.string.build_trade_get_title));
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The delayed task goes on the base handler 400 ms after pausing; onResume reloads the
        // adapter's images when the fragment returns.
        handler.postDelayed(new AdapterRefreshRunnable(this), 400);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (adapter != null)
        {
            adapter.reloadImages();
        }
    }

    @Override
    public void loadData()
    {
        // Blind trades load through loader 0; a named partner uses loader 1 and also has the
        // activity show that partner's info.
        if (TextUtils.isEmpty(otherFanName))
        {
            getLoaderManager().initLoader(0, null, new PlayerListLoaderCallbacks(this));
        } else
        {
            getLoaderManager().initLoader(1, null, new CardsNeededLoaderCallbacks(this));

            ((BuildTradeActivity) getActivity()).showPartnerInfo(otherFanName);
        }
    }

    @Override
    public void onSaveSelection()
    {
        // Persist the selection if they hit Next
        ArrayList<String> selectionIds = collectPlayerIds();

        ((BuildTradeActivity) getActivity()).setOtherTradeCards(adapter.getCardsForPlayerIds(selectionIds));

        // Return the selected cards to the parent activity for later use
        if (tradeCallback != null) {
            // Storing the ids in the arguments lets onCreate restore this selection if the
            // fragment is created again from them.
            getArguments().putStringArrayList(OTHER_PLAYERS_TO_INCLUDE_TAG, selectionIds);

            tradeCallback.setSelectedCards(selectionIds);
        }

        // Pass the partner on to the activity
        if (partner != null) {
            ((BuildTradeActivity) getActivity()).setPartnerInfo(partner);
        }
    }


    @Override
    public void onSelectionChanged()
    {
        // The base add and remove paths both call this, so the activity's requested cards follow
        // the trade area as it changes.
        if (tradeCallback != null)
            tradeCallback.setRequestedCards(collectPlayerIds());

    }

    @Override
    protected boolean isBlindTradeFull()
    {
        // A blind trade takes a single card
        return (TextUtils.isEmpty(otherFanName) && (countTradeCards() > 0));
    }

    @Override
    protected boolean isOnboardingBlocked()
    {
        // TextUtils.equals returns false for a null name, so only the onboarding partner is held
        // to a single card.
        return (TextUtils.equals(otherFanName, getString(R.string.onboarding_fan)) && (countTradeCards() > 0));
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setUpAdapter()
    {

        if (TextUtils.isEmpty(otherFanName))
        {
            // A blind trade passes null where the partner branch passes a second empty list, and
            // both seed the adapter with otherPlayersToInclude.
            adapter = new TradeCardAdapter(this, getActivity(), filterCallback, new ArrayList(), null, otherPlayersToInclude);

            adapter.setFlipGroup(flipperTracker);

            gridView.setAdapter(adapter);
        } else
        {

            adapter = new PlayerCardFlipperAdapter(this, getActivity(), filterCallback, new ArrayList(), new ArrayList(), otherPlayersToInclude);

            adapter.setFlipGroup(flipperTracker);

            gridView.setAdapter(adapter);


        }

        // Sorted header adapters get the grid and extra padding
        if (adapter instanceof SortedHeaderAdapter)
        {

			/*
             * Pad the grid for the sticky headers.
			 */
            int pad = this.getResources().getDimensionPixelSize(R.dimen.padding_small);

            // The sides and bottom get the small padding; the top stays 0.
            gridView.setPadding(pad, 0, pad, pad);

            adapter.a(gridView);

            adapter.registerObserver();

            gridView.setAdapter(adapter);

        }

        // Runs in both branches, so the filter header always shows the new adapter's active
        // filters.
        adapter.updateFilterHeader(getFilterHeader(), adapter.getActiveFilters());


    }

    public String getOtherFanName()
    {
        return otherFanName;
    }

}
