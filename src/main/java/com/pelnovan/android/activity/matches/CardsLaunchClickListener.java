package com.pelnovan.android.activity.matches;

import android.app.Activity;
import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * Opens the match cards screen at the tapped position, as the fan's own cards, in the host's current
 * period. The fifth argument is false here, unlike in PlayCardsClickListener.
 */
final class CardsLaunchClickListener implements View.OnClickListener {
    final ArrayList matchIds;
    final int position;
    final GameCenterHost host;
    final Activity activity;

    CardsLaunchClickListener(ArrayList matchIds, int position, GameCenterHost host, Activity activity) {
        this.matchIds = matchIds;
        this.position = position;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userId = UserSession.getInstance().getUserId();
        CardsActivity.startMatchCards(v.getContext(), userId, 1, false, false,
                matchIds, position, host.getMatchPeriod());
        // Must follow the start call so the slide animation applies to that transition.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);

    }
}
