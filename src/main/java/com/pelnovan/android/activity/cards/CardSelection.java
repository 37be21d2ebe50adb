/*
 * Query contract for a card selection: sets of owned and locked ids, the list of card names, and a
 * lookup by card name plus back image index.
 */
package com.pelnovan.android.activity.cards;

import java.util.ArrayList;
import java.util.HashSet;

public interface CardSelection {
	
	public HashSet<String> getOwnedIds();
	public HashSet<String> getLockedIds();
	public ArrayList<String> getCardNames();
	public boolean hasCard(String cardName, int backImageIndex);
}
