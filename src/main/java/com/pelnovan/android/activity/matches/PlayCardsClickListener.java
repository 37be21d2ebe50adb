/*
 * Handles taps on a match row's play button. Inside a CardsActivity it only calls getNewsAdapter;
 * in any other activity it passes "Play_Mode_Begin" to com.flurry.a.a_2.a, opens match cards at
 * the tapped position with the host's current period and the fifth argument true, and slides the
 * new screen in from the right.
 */
package com.pelnovan.android.activity.matches;

import android.app.Activity;
import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

final class PlayCardsClickListener implements View.OnClickListener {
    final Activity activity;
    final ArrayList matchIds;
    final int position;
    final GameCenterHost host;

    PlayCardsClickListener(Activity activity, ArrayList matchIds, int position, GameCenterHost host) {
        this.activity = activity;
        this.matchIds = matchIds;
        this.position = position;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof CardsActivity) {
            ((CardsActivity) activity).getNewsAdapter();
        } else {
            com.flurry.a.a_2.a("Play_Mode_Begin");
            String userId = UserSession.getInstance().getSessionId();
            // The period comes from the host's pager, and matchIds is null when the row was bound
            // through the overload without ids.
            CardsActivity.startMatchCards(v.getContext(), userId, 1, false, true,
                    matchIds, position, host.getMatchPeriod());
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
        }
    }
}
