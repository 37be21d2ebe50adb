/*
 * Pages through the matches attached to a contest, binding one game row per page from state held
 * by the loader callbacks' outer fragment. Each row is filled by GameCenterActivity.bindMatchView
 * and recoloured with the fragment's scoreColor. It then gets a click listener that opens the game
 * center and, when a loader helper exists, a live countdown on its clock label.
 */
package com.pelnovan.android.fragment.contests;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.adapter.TemplatePagerAdapter;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.CountdownUpdater;
import com.pelnovan.walkingdead.R;

class GameCenterRowAdapter2 extends TemplatePagerAdapter {
    /**
     * All row data comes from owner.outer: matchIds, cardEntries, scoreColor, matchesListener and
     * loaderHelper. Nothing is copied into the adapter.
     */
    final MatchesLoaderCallbacks owner;

    GameCenterRowAdapter2(final MatchesLoaderCallbacks owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_game_center_row;
    }

    @Override
    public int getCount() {
        // The page count comes from matchIds, while bindView reads cardEntries. cardEntries must
        // hold at least as many games as matchIds has ids.
        return owner.outer.matchIds.size();
    }

    @Override
    protected void bindView(final View view, final int position) {
        // The game is taken by page index, so cardEntries must be in the same order as matchIds.
        final Game game = owner.outer.cardEntries.get(position);
        final View teamViewLeft = view.findViewById(R.id.team1_container);
        final View teamViewRight = view.findViewById(R.id.team2_container);

        // Score colour is applied after bindMatchView so it overrides whatever colour binding set
        // on these labels.
        GameCenterActivity.bindMatchView(owner.outer.getActivity(), owner.outer.matchesListener, view, game,
                owner.outer.matchIds, position, false);
        ((TextView) teamViewLeft.findViewById(R.id.team_nickname_roboto)).setTextColor(owner.outer.scoreColor);
        ((TextView) teamViewRight.findViewById(R.id.team_nickname_roboto)).setTextColor(owner.outer.scoreColor);
        ((RobotoTextView) view.findViewById(R.id.game_clock_roboto)).setTextColor(owner.outer.scoreColor);
        ((TextView) view.findViewById(R.id.game_score_roboto)).setTextColor(owner.outer.scoreColor);

        // A new click listener is created on each bind. It reaches the fragment through this
        // adapter and its owner.
        view.setOnClickListener(new GameCenterRowClickListener(this));

        // The countdown is only started when a loaderHelper exists; without one the clock label
        // keeps the text set by bindMatchView.
        if (owner.outer.loaderHelper != null) {
            final CountdownUpdater countdown = new CountdownUpdater(owner.outer.getActivity(),
                    (TextView) view.findViewById(R.id.game_clock_roboto), game.getTimeStarted() * 1000L);

            // The countdown is handed to loaderHelper as a listener. The adapter keeps no
            // reference to it.
            owner.outer.loaderHelper.addListener(countdown);
        }
    }
}
