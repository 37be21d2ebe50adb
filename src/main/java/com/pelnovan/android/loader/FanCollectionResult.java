/*
 * Plain holder that FanCollectionTask fills by writing its package-private fields directly after
 * collecting both fans' cards, locked cards, timestamps and matches. otherPlayerIds and
 * otherLockedCards stay empty when there is no comparison fan.
 */
package com.pelnovan.android.loader;

import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.PlayerData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class FanCollectionResult {
	HashSet<String> lockedCards;
	HashSet<String> otherLockedCards;
	List<PlayerData> players;
    List<PlayerData> otherPlayers;
	HashSet<String> playerIds;
    HashSet<String> otherPlayerIds;
	List<Game> matches;
	HashMap<String, Long> timestamps;

    /**
     * Points back to the task that built this result.
     */
    final FanCollectionTask task;

    public FanCollectionResult(FanCollectionTask task) {
        this.task = task;
    }
	
	public HashSet<String> getLockedCards() {
		return lockedCards;
	}
	
	public List<PlayerData> getPlayers() {
		return players;
	}
	
	public HashSet<String> getPlayerIds() {
		return playerIds;
	}

    public HashSet<String> getOtherPlayerIds() {
        return otherPlayerIds;
    }
	
	public List<Game> getMatches() {
		return matches;
	}
	
	public HashMap<String, Long> getTimestamps() {
		return timestamps;
	}
}
