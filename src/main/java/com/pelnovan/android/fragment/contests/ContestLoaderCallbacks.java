/*
 * Loads one contest by the fragment's contestId and, when a result arrives, sets up the whole
 * detail screen from it. It picks the redesigned or the older header by contest stage, finds the
 * title, join button and clock views in that header, and starts a countdown on the clock. It then
 * works out whether the user has a deck, updates the views, schedules a refresh, and for
 * enrollment, warmup or active contests restarts the cards loader through CardsLoaderCallbacks.
 * The fragment's fields are the shared state that the other listeners in this package read later.
 */
package com.pelnovan.android.fragment.contests;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.loader.contests.ContestDetailLoader;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.CountdownUpdater;
import com.pelnovan.walkingdead.R;

import java.util.List;

/* package */class ContestLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Contest>> {
    final ContestDetailFragment owner;

    /* package */ContestLoaderCallbacks(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public Loader<List<Contest>> onCreateLoader(int id, Bundle args) {
        // The loader is keyed only by contestId, which the fragment has before any contest data
        // exists.
        return new ContestDetailLoader(owner.getActivity(), owner.contestId);
    }

    @Override
    public void onLoadFinished(Loader<List<Contest>> loader, List<Contest> data) {
        // If we get something...
        if ((data != null) && (data.size() != 0)) {
            // Hold onto the contest.
            owner.contest = data.get(0);

            AnalyticsTracker.trackContestViewed(owner.contest);

            // Contest stage 0 or 1 uses the redesigned contest detail header.
            owner.redesignEnabled = ((owner.contest.getContestStage() == 0) || (owner.contest.getContestStage() == 1));

            // Pull out anything & everything we will touch from the layout.
            View layoutView = owner.getView();
            // The join button is looked up only in the older header, so claimButton is null
            // whenever the redesign is on; stage 2, for example, gives redesignEnabled false and a
            // real button.
            owner.claimButton = owner.redesignEnabled ? null : (TextView) layoutView.findViewById(R.id.contest_join_header)
                    .findViewById(R.id.join_button);
            owner.contestTitle = owner.redesignEnabled ? (TextView) layoutView
                    .findViewById(R.id.contest_header_redesign_wrapper).findViewById(R.id.contest_header_redesign)
                    .findViewById(R.id.title) : (TextView) layoutView.findViewById(R.id.contest_join_header)
                    .findViewById(R.id.contest_name_roboto);
            // The clock comes from the redesign header or from the fan count row, and both get the
            // contest's score color.
            TextView clock = owner.redesignEnabled ? (TextView) layoutView
                    .findViewById(R.id.contest_header_redesign_wrapper).findViewById(R.id.contest_header_redesign)
                    .findViewById(R.id.clock) : (TextView) owner.fanCountRow.findViewById(R.id.time_text);
            clock.setTextColor(owner.scoreColor);
            // Start the update timer.
            owner.countdownTimer = new CountdownUpdater(owner.getActivity(), clock, 0L);
            // The countdown is registered with loaderHelper so its updates are driven from there.
            owner.loaderHelper.addListener(owner.countdownTimer);

            // See if we have any players in our deck.
            if (owner.contest.isAllCardsContest()) {
                // All-cards contests count as having a deck without loading one.
                owner.hasDeck = true;
            } else {
                ContestDeck deck = new ContestDeck(owner.contestId);
                deck.load();
                // For other contests, the stored deck for this contest is loaded and hasDeck is
                // true only if it holds at least one player id.
                owner.hasDeck = (deck.getPlayerIdsInDeck().size() > 0);

                AnalyticsTracker.trackContestCardsInPlay(deck);
            }

            // Set up the views now that we have the contest.
            owner.updateViews();
            // Views are updated first with the new contest and deck state, then a delayed refresh
            // is scheduled.
            owner.refreshDelayed();

            switch (owner.contest.getContestStatus()) {
                case ENROLLMENT:
                case WARMUP:
                case ACTIVE:
                    if (owner.cardCarousel == null) {
                        // The carousel is created once and reused on later loads of the same
                        // fragment.
                        owner.cardCarousel = new CardFlipGroup();
                    }
                    // restartLoader, not initLoader, so each contest load drops the old cards
                    // result and reads the current cards in play.
                    owner.getLoaderManager().restartLoader(0, null, new CardsLoaderCallbacks(this));
                    break;
                default:
                    // No cards loader runs here to hide the cover shown by a refresh.
                    owner.leaderboardCover.setVisibility(View.GONE);
                    break;
            }

            // The tooltip text depends on the contest kind: plays for all-cards contests, pool
            // size for the rest.
            owner.setToolTipTextRes(owner.untitledTopRow.findViewById(R.id.ttip_1),
                    owner.contest.isAllCardsContest() ? R.string.tooltip_contests_plays
                            : R.string.tooltip_contests_pool_size);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Contest>> loader) {
    }
}
