/*
 * Builds a FanCollectionResult off the main thread for one fan and an optional second fan to
 * compare with. It reads locked card ids from each Fan row, each fan's owned cards through
 * FanCardsLoader, and, depending on the navigation item and sort type, the full card list and
 * upcoming matches. Cancellation is checked before the database work, at every card row and at the
 * end, and a cancelled task returns null.
 */
package com.pelnovan.android.loader;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.cards.CardSheetActivity.CardSheetNavigationItems;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FanCollectionTask extends AsyncTask<Void, Void, FanCollectionResult> {
	private CardSheetNavigationItems navigationItem;
	private String fanId;
	private String otherFanId;
	private SortType sortType;

    public FanCollectionTask(CardSheetNavigationItems item, SortType sortType) {
        // The short form loads the signed-in fan with no comparison fan.
        this(item, sortType, UserSession.getInstance().getFanId(), null);
    }

	public FanCollectionTask(CardSheetNavigationItems item, SortType sortType, String fanId, String otherFanId) {
        this.navigationItem = item;
		this.fanId = fanId;
        this.otherFanId = otherFanId;
        this.sortType = sortType;
	}

    protected FanCollectionResult collectFanData(Void... nothing) {
        List<PlayerData> players = new ArrayList<PlayerData>();
        List<PlayerData> otherPlayers = new ArrayList<PlayerData>();
        HashSet<String> playerIds = new HashSet<String>();
        HashSet<String> otherPlayerIds = new HashSet<String>();
        HashSet<String> lockedCards = new HashSet<String>();
        HashSet<String> otherLockedCards = new HashSet<String>();
        HashMap<String, Long> timestamps = new HashMap<String, Long>();
        List<Game> matches = new ArrayList<Game>();

        String localFanId = UserSession.getInstance().getFanId();
        // Timestamps are kept only for whichever of the two fans is the signed-in one; both fans
        // write into the same map keyed by player id.
        boolean loadingCurrentUser = TextUtils.equals(localFanId, fanId);
        boolean loadingOtherUser = TextUtils.equals(localFanId, otherFanId);

        if (isCancelled()) {
            return null;
        }

        try {
            Dao<Fan, String> fanDao = PelnovanDatabaseHelper.getInstance().getFanDao();
            Fan fan = fanDao.queryForId(fanId);
            if (fan != null) {
                lockedCards = fan.getLockedCards();
            }

            if (!TextUtils.isEmpty(otherFanId)) {
                Dao<Fan, String> otherFanDao = PelnovanDatabaseHelper.getInstance().getFanDao();
                Fan otherFan = otherFanDao.queryForId(otherFanId);
                if (otherFan != null) {
                    otherLockedCards = otherFan.getLockedCards();
                }
            }
        } catch (SQLException e) {
            // A failed Fan lookup is only printed; the locked card sets stay empty and collection
            // goes on.
            e.printStackTrace();
        }

        FanCardsLoader fanCardsLoader = new FanCardsLoader(fanId);
        List<CardInfo> fanCards = fanCardsLoader.loadFanCards();
        for (CardInfo cardInfo : fanCards) {

            if (isCancelled()) {
                return null;
            }
            // Rows with a zero count are skipped, so only players the fan holds at least one card
            // of are listed and added to the id set.
            if (cardInfo.getCount() > 0) {
                players.add(cardInfo.getPlayer());
                playerIds.add(cardInfo.getPlayer().getPlayerId());

                if (loadingCurrentUser) {
                    timestamps.put(cardInfo.getPlayer().getPlayerId(), cardInfo.getTimestamp());
                }
            }
        }

        if (!TextUtils.isEmpty(otherFanId)) {
            fanCardsLoader = new FanCardsLoader(otherFanId);
            fanCards = fanCardsLoader.loadFanCards();
            for (CardInfo cardInfo : fanCards) {

                if (isCancelled()) {
                    return null;
                }
                if (cardInfo.getCount() > 0) {
                    otherPlayers.add(cardInfo.getPlayer());
                    otherPlayerIds.add(cardInfo.getPlayer().getPlayerId());

                    if (loadingOtherUser) {
                        timestamps.put(cardInfo.getPlayer().getPlayerId(), cardInfo.getTimestamp());
                    }
                }
            }
        }

        // For these three views players is replaced by every card from CardListLoader and
        // otherPlayers by a copy of it, while both id sets still hold only owned players.
        if (navigationItem == CardSheetNavigationItems.ALLCARDS ||
            navigationItem == CardSheetNavigationItems.CHECKLIST ||
            navigationItem == CardSheetNavigationItems.MELDERSTORE)
        {
            CardListLoader loader = new CardListLoader(PelnovanApplication.appContext, null, false);
            players = loader.queryCards();
            if (players == null) {
                players = new ArrayList<PlayerData>();
            }
            otherPlayers = new ArrayList<PlayerData>(players);
        }

        // Only the matches sort loads games: at most 50 in progress or upcoming, and a null from a
        // failed query becomes an empty list.
        if (sortType == SortType.MATCHES) {
            matches = new MatchLoader(PelnovanApplication.appContext, MatchPeriod.IN_PROGRESS_OR_UPCOMING, 50).loadMatches();
            if (matches == null) {
                matches = new ArrayList<Game>();
            }
        }

        FanCollectionResult result = new FanCollectionResult(this);
        result.players = players;
        result.otherPlayers = otherPlayers;
        result.playerIds = playerIds;
        result.otherPlayerIds = otherPlayerIds;
        result.lockedCards = lockedCards;
        result.otherLockedCards = otherLockedCards;
        result.matches = matches;
        result.timestamps = timestamps;

        // This last check discards a result that finished after cancellation.
        if (isCancelled()) {
            return null;
        } else {
            return result;
        }
    }

    /**
     * AsyncTask entry point; all work is in collectFanData, which same-package or subclass code
     * can also call on the current thread.
     */
    @Override
    protected FanCollectionResult doInBackground(Void... params) {
        return collectFanData(params);
    }
}
