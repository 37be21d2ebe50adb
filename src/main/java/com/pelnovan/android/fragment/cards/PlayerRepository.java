/*
 * Defines the storage contract for owned players: save one, or look one up by id.
 */
package com.pelnovan.android.fragment.cards;

import com.pelnovan.android.database.OwnedPlayer;

public interface PlayerRepository {
    public void savePlayer(OwnedPlayer player);
    public OwnedPlayer findPlayer(String id);
}
