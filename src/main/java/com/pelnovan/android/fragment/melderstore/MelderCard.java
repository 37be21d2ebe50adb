/*
 * Holds one card offered in the store: its timestamp, id, name and count, plus the available and
 * soldOut flags set by the countdown timer and the pager adapter. The current user and user id are
 * static, so every card shares one value and setting them affects all cards at once.
 */
package com.pelnovan.android.fragment.melderstore;

import com.pelnovan.android.database.PlayerData;

import java.util.HashMap;

public class MelderCard {

    private static PlayerData currentUser = null;
    /**
     * Starts empty; TapOpenGestureListener passes this value to openCardsFor.
     */
    static String currentUserId = "";

    private long timestamp = 0;
    private int count = 0;
    private String cardId = null;
    private String cardName = null;

    /**
     * Always created empty in the constructor; getCounts returns this same map, so callers change
     * the card's own map.
     */
    private HashMap<String, Integer> counts;
    
    /**
     * Set by ExpiryCountdownTimer; together with soldOut it decides whether
     * SwapButtonClickListener acts.
     */
    boolean available = true;
    /**
     * Set by MelderCardPagerAdapter when collected reaches total.
     */
    boolean soldOut = false;
    
    public HashMap<String, Integer> getCounts() {
        return counts;
    }
    

    public MelderCard (long timestamp,String cardId,String cardName,int count) {
        
        this.timestamp = timestamp;
        this.cardId = cardId;
        this.cardName = cardName;
        this.count = count;
        counts = new HashMap<String, Integer>();
        
    }
    public static void setCurrentUser(PlayerData currentUser) {
        MelderCard.currentUser = currentUser;
    }

    public static void setCurrentUserId(String currentUserId) {
        MelderCard.currentUserId = currentUserId;
    }
    public static PlayerData getCurrentUser() {
        return currentUser;
    }

    public static String getCurrentUserId() {
        return currentUserId;
    }

    public long getTimestamp() {
        return timestamp;
    }


    public int getCount() {
        return count;
    }
    
    public String getCardId() {
        return cardId;
    }


}
