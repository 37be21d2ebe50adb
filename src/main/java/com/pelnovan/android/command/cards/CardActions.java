/*
 * Declares operations on cards keyed by player id: setting starters with plays remaining,
 * selecting, locking, checking lock state and removing a card.
 */
package com.pelnovan.android.command.cards;

import java.util.ArrayList;

public interface CardActions {
    void setStarters(ArrayList<String> mPlayerIds, int mPlaysRemaining, ArrayList<Boolean> starterList);

    void setCardSelected(String mPlayerId, boolean selected);

    boolean isCardLocked(String mPlayerId);

    void setCardLocked(String mPlayerId, boolean cardShouldBeLocked);

    boolean isCardLockedFor(String mPlayerId, boolean cardShouldBeLocked);

    void removeCard(String mPlayerId);
}
