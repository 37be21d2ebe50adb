/*
 * Builds the side of a trade that lists the current fan's own cards to offer. onCreate reads the
 * saved selection and partner name and starts a profile loader; its locked cards are stored in the
 * activity and drawn on the visible grid cards. loadData starts GiveCardsLoaderCallbacks, which
 * fills the adapter, records the total card count and restores the selection with placeholders.
 * Each selection change refreshes myPlayersToInclude and the activity, and onSaveSelection sends
 * the ids along with the total count.
 */
package com.pelnovan.android.fragment.trades;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;

public class GiveTradeFragment extends BaseBuildTradeFragment
{

    public static final String TAG = GiveTradeFragment.class.getSimpleName();

    private static final String MY_PLAYERS_TO_INCLUDE_TAG = "MY_PLAYERS_TO_INCLUDE_TAG";

    private static final String OTHER_FAN_NAME_TAG = "OTHER_FAN_NAME_TAG";

    /**
     * Sum of the counts over every owned card the loader returns, not the number selected. For
     * example, cards with counts 3 and 1 give 4.
     */
    public int tradeCardCount = 0;

    /**
     * Read in onCreate and replaced on each selection change. The cards loader passes it to
     * refreshCards to rebuild the trade area.
     */
    public ArrayList<String> myPlayersToInclude;

    public String otherFanName;

    public static GiveTradeFragment newInstance(String fanName, ArrayList<String> playersIHave)
    {
        GiveTradeFragment fragInfo = new GiveTradeFragment();
        Bundle args = new Bundle();
        args.putString(OTHER_FAN_NAME_TAG, fanName);
        args.putStringArrayList(MY_PLAYERS_TO_INCLUDE_TAG, playersIHave);
        fragInfo.setArguments(args);

        return fragInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Shared items
        super.onCreate(savedInstanceState);

        myPlayersToInclude = getArguments().getStringArrayList(MY_PLAYERS_TO_INCLUDE_TAG);
        otherFanName = getArguments().getString(OTHER_FAN_NAME_TAG);

        // Get the fan's locked cards
        this.getLoaderManager().initLoader(13, null, new LockedCardsLoaderCallbacks(this));
    }

    /**
     * Runs only the base onCreate setup, without reading the arguments or starting the
     * locked-cards loader.
     */
    protected void setupContent(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Images are cleared 400 ms after pausing, and onResume reloads them if the adapter still
        // exists.
        handler.postDelayed(new RefreshCardsRunnable(this), 400);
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
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        titleView.setText(getString(R.string.build_trade_give_title));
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
    public void loadData()
    {
        // Populate the cards to trade with
        getLoaderManager().initLoader(2, null, new GiveCardsLoaderCallbacks(this));
    }

    @Override
    public void onSaveSelection()
    {
        // Save the selection from here on in
        ArrayList<String> selectionIds = collectPlayerIds();

        ((BuildTradeActivity) getActivity()).setMyTradeCards(adapter.getCardsForPlayerIds(selectionIds));

        // Return the selected cards to the parent activity for later use
        if (tradeCallback != null)
        {
            // Putting the ids back into the arguments lets onCreate restore this selection if the
            // fragment is recreated.
            getArguments().putStringArrayList(MY_PLAYERS_TO_INCLUDE_TAG, selectionIds);

            tradeCallback.setCardsWithCount(selectionIds, tradeCardCount);
        }
    }

    @Override
    public void onSelectionChanged()
    {
        // Save the selection from here on in
        if (tradeCallback != null)
        {
            // Keeping the field current means a later finish of the cards loader restores the
            // newest selection, not the one from the arguments.
            myPlayersToInclude = collectPlayerIds();
            tradeCallback.setOfferedCards(myPlayersToInclude);
        }
    }

    @Override
    protected boolean isBlindTradeFull()
    {
        // The give side has no blind-trade limit, so only the onboarding rule and the nine-card
        // cap apply.
        return false;
    }

    @Override
    protected boolean isOnboardingBlocked()
    {
        // A null name makes TextUtils.equals false, so only the onboarding partner limits the
        // offer to one card.
        return (TextUtils.equals(otherFanName, getString(R.string.onboarding_fan)) && (countTradeCards() > 0));
    }

    @Override
    protected void setUpAdapter()
    {
        // Seeds the adapter with the saved selection ids as the players already in the trade.
        adapter = new GiveCardsAdapter(this, getActivity(), filterCallback, new ArrayList(), new ArrayList(), myPlayersToInclude);


        adapter.setFlipGroup(flipperTracker);

        gridView.setAdapter(adapter);

        // Sticky header adapters get the grid and extra padding
        if (adapter instanceof dev.dworks.libs.astickyheader.a_2)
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

        ((GiveCardsAdapter) adapter).selectFilter(R.string.card_filter_item_cards_i_need);
        adapter.updateFilterHeader(getFilterHeader(), adapter.getActiveFilters());

    }

    /**
     * Marks the visible grid cards that are in the activity's locked set
     */
    public void refreshLockedCards()
    {
        // Reads the locked ids that LockedCardsLoaderCallbacks stored. Only the grid children now
        // on screen are marked, so cards that scroll in later are not updated here.
        HashSet<String> selectionIds = ((BuildTradeActivity) getActivity()).getSelectedIds();
        int children = gridView.getChildCount();

        for (int index = 0; index < children; index++) {

            View child = gridView.getChildAt(index);

            // Skips children that are not card flippers, so their tags are never read as card
            // data.
            if (child instanceof CardFlipper) {

                String playerId = (String) child.getTag(R.id.tag_player_id);

                CardViewHolder holder = (CardViewHolder) child.getTag(R.id.tag_holder_cardview);

                holder.setLocked(selectionIds.contains(playerId));
            }
        }
    }
}
