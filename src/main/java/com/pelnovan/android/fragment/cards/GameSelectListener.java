/*
 * Fills the card-back game line when the user moves to another game, showing its start date and a
 * signed point total, then redraws the card back.
 */
package com.pelnovan.android.fragment.cards;

import com.pelnovan.android.database.PlayerGame;
import com.pelnovan.android.ui.views.OnPositionChangedListener;
import com.pelnovan.android.util.DateTimeUtil;

/* package */class GameSelectListener implements OnPositionChangedListener {
    final CardDetailFragment2 owner;

    /* package */GameSelectListener(CardDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionChanged(int position) {
        // Reads a game only when the list is non-null and non-empty; position is used directly as
        // an index into playerGames.
        if ((owner.playerGames != null) && (owner.playerGames.size() > 0)) {
            PlayerGame game = owner.playerGames.get(position);
            owner.gameDateText.setText(DateTimeUtil.formatDate(game.getGameStartTime()) + " PTS");
            // Points of zero or more get a "+" prefix, so 0 shows "+0" and 12 shows "+12", while
            // -3 shows "-3" from the number's own sign.
            owner.gamePointsText.setText(((game.getPoints() > -1) ? "+" : "") + game.getPoints());
        }
        // Runs even when there are no games, so the card back is redrawn on every position change.
        owner.cardBackContent.invalidate();
    }
}
