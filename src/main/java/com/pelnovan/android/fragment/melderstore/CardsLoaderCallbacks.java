/*
 * Loads the player cards and, when they arrive, builds the visible store. It records the current
 * user's card, installs the top pager, gives copies of the list to both grid adapters, binds the
 * user's card onto the top flipper, closes the loading dialog and sets up the page indicator. The
 * loader is started by MelderStoreFragment.initCardsLoader after the fan cards load, and it
 * queries the ids gathered by MelderStoreFragment.setMeldItems, so that method must run first.
 */
package com.pelnovan.android.fragment.melderstore;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.pelnovan.android.adapter.CardViewHolder;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.loader.CardListLoader;
import com.pelnovan.android.ui.NestedViewPager;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/** Callback handler for loading the MelderCards */
class CardsLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<PlayerData>> {

    final MelderStoreFragment fragment;

    CardsLoaderCallbacks(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public android.support.v4.content.Loader<List<PlayerData>> onCreateLoader(int id, Bundle args) {
        // The static quotedPlayerIds list is passed in here. A later setMeldItems call replaces
        // that list object, so new ids reach a loader only when this method runs again.
        return new CardListLoader(fragment.getActivity(), MelderStoreFragment.quotedPlayerIds, true);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<PlayerData>> loader, List<PlayerData> cards) {
        // A null result leaves the store untouched, and the loading dialog stays up.
        if (cards == null)
            return;

        // Find the current user's card and remember it
        for (PlayerData player : cards) {
            // Only the first matching card is recorded. If none matches, the current user keeps
            // its earlier value, and that value is bound onto the flipper further down.
            if (player.getPlayerId().equals(MelderCard.getCurrentUserId())) {
                MelderCard.setCurrentUser(player);
                // Tell the tracker who this user is
                AnalyticsTracker.setChallengeName(MelderCard.getCurrentUser().getFullName());
                break;
            }
        }
        // First build paged view
        fragment.pagerAdapter = new MelderCardPagerAdapter(fragment, fragment.getActivity());
        // Initialize top content view elements

        fragment.topPager = (NestedViewPager) fragment.getView().findViewById(R.id.melder_store_top_view_pager);
        fragment.topPager.setAdapter(fragment.pagerAdapter);

        // Set the card adapter results on grid
        fragment.cardAdapter.setCards(new ArrayList<PlayerData>(cards));
        // Each adapter was given its own copy of cards, so changes to one adapter's list do not
        // reach the other adapter or the loader's result.
        fragment.cardAdapter.notifyDataSetChanged();
        fragment.cardAdapter.refreshNeededCounts();
        fragment.cardAdapter.setFilterById(R.string.card_filter_item_melder_store, true);

        fragment.cardAdapter.refreshCards();
        // Set the card adapter results on filter
        fragment.filterAdapter.setCards(new ArrayList<PlayerData>(cards));
        fragment.filterAdapter.setFilterById(R.string.card_filter_item_melder_store, true);
        fragment.filterAdapter.refreshCards();
        fragment.filterAdapter.notifyDataSetChanged();

        CardViewHolder cardHolder = new CardViewHolder(fragment.cardFlipper);
        fragment.cardFlipper.setTag(R.id.tag_holder_cardview, cardHolder);
        // A fresh CardViewHolder is stored under the flipper's holder tag before binding, so later
        // lookups of that tag find this holder.
        MiniCardAdapter.bindCardView(fragment.getActivity(), fragment.cardFlipper, MelderCard.getCurrentUser(), null);

        // Dismiss loading dialog
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
            // Nulling the field makes any later load skip the dismiss.
            fragment.loadingDialog = null;
        }

        // Set up/update the page indicator that appears under the title
        fragment.pageIndicator = (LinePageIndicator) fragment.getView().findViewById(R.id.top_indicator);
        fragment.pageIndicator.setViewPager(fragment.topPager);
        fragment.pageIndicator.setOnPageChangeListener(fragment.pageChangeListener);
        fragment.pageIndicator.setCurrentItem(fragment.topPager.getCurrentItem());
        // Visibility follows the static melderCards list rather than the pager. With zero or one
        // melder card the indicator is hidden; with two or more it is shown.
        fragment.pageIndicator.setVisibility(MelderStoreFragment.melderCards.size() <= 1 ? View.GONE : View.VISIBLE);
        fragment.pageIndicator.requestLayout();

        // Schedules the delayed tooltip hide again now that the content is in place.
        fragment.scheduleRefresh();
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<List<PlayerData>> arg0) {
    }

}
