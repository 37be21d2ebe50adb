/*
 * Loads the in-progress or upcoming games for a list of matches, stores them on the outer
 * fragment, keeps the ids of the first ten games, shows a total count, and shows or hides the
 * matches pager by whether any games came back.
 */
package com.pelnovan.android.fragment.contests;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.database.Game;
import com.pelnovan.android.loader.MatchLoader;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.android.ui.NestedViewPager;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/* package */class MatchesLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<Game>> {
    final ContestDetailFragment outer;
    /**
     * The matches list, used only to build the MatchLoader.
     */
    final ArrayList matches;
    final TextView countView;
    final NestedViewPager matchPager;
    final LinePageIndicator pageIndicator;

    /* package */MatchesLoaderCallbacks(ContestDetailFragment outer, ArrayList matches,
            TextView countView, NestedViewPager matchPager, LinePageIndicator pageIndicator) {
        this.outer = outer;
        this.matches = matches;
        this.countView = countView;
        this.matchPager = matchPager;
        this.pageIndicator = pageIndicator;
    }

    @Override
    public Loader<List<Game>> onCreateLoader(int id, Bundle args) {
        // Only in-progress or upcoming games are requested for the given matches.
        return new MatchLoader(outer.getActivity(), matches, MatchPeriod.IN_PROGRESS_OR_UPCOMING);
    }

    @Override
    public void onLoadFinished(Loader<List<Game>> loader, List<Game> data) {
        // A null result is stored as an empty list, so the code below never sees null; other
        // results are copied into a new list.
        if (data == null) {
            outer.cardEntries = new ArrayList<Game>();
        } else {
            outer.cardEntries = new ArrayList<Game>(data);
        }

        // Copy out just the game ids for the current games (up to 10).
        outer.matchIds = new ArrayList<String>();
        int count = 0;
        for (Game game : outer.cardEntries) {
            // With 25 games, matchIds gets the first 10 ids while the count text still shows 25.
            if (count >= 10) {
                break;
            }
            outer.matchIds.add(game.getId());
            count++;
        }

        // The "total" label and the count are built as separate spans and joined in the builder.
        SpannableString totalString = RobotoSpanner.createSpannableFromText(outer.getActivity(),
                outer.getString(R.string.total), 102);
        SpannableString countString = RobotoSpanner.createSpannableFromText(outer.getActivity(),
                " " + outer.cardEntries.size(), 0);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(totalString);
        builder.append(countString);
        countView.setText(builder);
        countView.setTextColor(outer.scoreColor);

        // Hide the matches area when there are no entries.
        if (outer.cardEntries.size() == 0) {
            outer.matchesRow.findViewById(R.id.matches_area).setVisibility(View.GONE);
        } else {
            outer.matchesRow.findViewById(R.id.matches_area).setVisibility(View.VISIBLE);
            matchPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // A new adapter is set on each load, built from this callbacks object.
            matchPager.setAdapter(new GameCenterRowAdapter2(this, outer.getActivity()));
            // The indicator goes back to the first page after the adapter changes.
            pageIndicator.setCurrentItem(0);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Game>> loader) {
        // Nothing to do here.
    }
}
