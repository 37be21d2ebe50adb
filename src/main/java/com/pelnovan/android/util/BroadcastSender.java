package com.pelnovan.android.util;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

import java.util.ArrayList;

/**
 * The Class BroadcastSender.
 */
public class BroadcastSender {

    /**
     * Send broadcast.
     *
     * @param value the value
     */
    private static void sendBroadcast(String value) {
        // Local broadcasts stay inside this process. Receivers match on the exact action string,
        // so any suffix must match what they register for.
        LocalBroadcastManager.getInstance(PelnovanApplication.appContext).sendBroadcast(new Intent(value));
    }

    /**
     * Send player info broadcast.
     *
     * @param playerid the playerid
     */
    public static void sendPlayerInfoBroadcast(String playerid) {
        // The id is appended to the action so only receivers registered for this player get it; a
        // null id appends the text null.
        sendBroadcast("PLAYER_INFO_BROADCAST" + playerid);
    }

    /**
     * Send leaderboard broadcast.
     */
    public static void sendLeaderboardBroadcast() {
        sendBroadcast("LEADERBOARD_BROADCAST");
    }

    /**
     * Send fan profile broadcast.
     *
     * @param id the id
     */
    public static void sendFanProfileBroadcast(String id) {
        // The id is appended to the action so only receivers for that fan profile get it.
        sendBroadcast("FAN_PROFILE_BROADCAST" + id);
    }

    /**
     * Send add friend broadcast.
     */
    public static void sendAddFriendBroadcast() {
        sendBroadcast("ADD_FRIEND_BROADCAST");
    }

    /**
     * Send remove friend broadcast.
     */
    public static void sendRemoveFriendBroadcast() {
        sendBroadcast("REMOVE_FRIEND_BROADCAST");
    }

    /**
     * Send friend list broadcast.
     */
    public static void sendFriendListBroadcast() {
        sendBroadcast("FRIEND_LIST_BROADCAST");
    }

    /**
     * Send ignore fan broadcast.
     */
    public static void sendIgnoreFanBroadcast() {
        sendBroadcast("IGNORE_FAN_BROADCAST");
    }

    /**
     * Send unignore fan broadcast.
     */
    public static void sendUnignoreFanBroadcast() {
        sendBroadcast("UNIGNORE_FAN_BROADCAST");
    }

    /**
     * Send report news broadcast.
     */
    public static void sendReportNewsBroadcast() {
        sendBroadcast("REPORT_NEWS_BROADCAST");
    }

    /**
     * Send report news detail broadcast.
     */
    public static void sendReportNewsDetailBroadcast() {
        sendBroadcast("REPORT_NEWS_DETAIL_BROADCAST");
    }

    /**
     * Send comments broadcast.
     */
    public static void sendCommentsBroadcast() {
        sendBroadcast("COMMENTS_BROADCAST");
    }

    /**
     * Send comments broadcast.
     * 
     * @param newsId news id
     */
    public static void sendCommentsBroadcast(String newsId) {
        // Distinct from the no-argument version; receivers for one news item listen on the action
        // with its id appended.
        sendBroadcast("COMMENTS_BROADCAST" + newsId);
    }

    /**
     * Send fan cards loader broadcast.
     *
     * @param id the id
     */
    public static void sendFanCardsLoaderBroadcast(String id) {
        // The id is part of the action, so only the loader for that fan receives it.
        sendBroadcast("FAN_CARDS_LOADER" + id);
    }

    /**
     * Send trade broadcast.
     */
    public static void sendTradeBroadcast() {
        sendBroadcast("TRADE_BROADCAST");
    }

    /**
     * Send card plays updated broadcast.
     */
    public static void sendCardPlaysUpdatedBroadcast() {
        sendBroadcast("CARD_PLAYS_UPDATED_BROADCAST");
    }

    /**
     * Send card played broadcast.
     *
     * @param addId the add id
     * @param removeId the remove id
     */
    public static void sendCardPlayedBroadcast(String addId, String removeId) {
        // Either extra may be left out; receivers must handle a missing add or remove id.
        Intent intent = new Intent("CARD_PLAYED_BROADCAST");
        if (addId != null) {
            intent.putExtra("ADD_STARTER_ID", addId);
        }
        if (removeId != null) {
            intent.putExtra("REMOVE_STARTER_ID", removeId);
        }
        LocalBroadcastManager.getInstance(PelnovanApplication.appContext).sendBroadcast(intent);
    }

    /**
     * Send cancel trade broadcast.
     */
    public static void sendCancelTradeBroadcast() {
        sendBroadcast("CANCEL_TRADE_BROADCAST");
    }

    /**
     * Send accept trade broadcast.
     */
    public static void sendAcceptTradeBroadcast() {
        sendBroadcast("ACCEPT_TRADE_BROADCAST");
    }

    /**
     * Send rate trade broadcast.
     */
    public static void sendRateTradeBroadcast() {
        sendBroadcast("RATE_TRADE_BROADCAST");
    }

    /**
     * Send awards broadcast.
     */
    public static void sendAwardsBroadcast() {
        sendBroadcast("AWARDS_BROADCAST");
    }

    /**
     * Send awards update broadcast.
     */
    public static void sendAwardsUpdateBroadcast() {
        // Sends the same action as sendAwardsBroadcast, so receivers cannot tell the two apart.
        sendBroadcast("AWARDS_BROADCAST");
    }

    /**
     * Send points this week updated.
     */
    public static void sendPointsThisWeekUpdated() {
        sendBroadcast("POINTS_THIS_WEEK_UPDATED");
    }

    /**
     * Send card lock broadcast.
     */
    public static void sendCardLockBroadcast() {
        sendBroadcast("CARD_LOCK_BROADCAST");
    }

    /**
     * Send contest list broadcast.
     *
     * @param contestPeriod the contest period
     */
    public static void sendContestListBroadcast(ContestPeriod contestPeriod) {
        // The period's toString value becomes part of the action, so renaming the enum constant
        // changes which receivers match. A null period throws.
        sendBroadcast("CONTEST_LIST_BROADCAST" + contestPeriod.toString());
    }

    /**
     * Send contest detail broadcast.
     *
     * @param contestId the contest id
     */
    public static void sendContestDetailBroadcast(String contestId) {
        sendBroadcast("CONTEST_DETAIL_BROADCAST" + contestId);
    }

    /**
     * Send contest leaderboard broadcast.
     *
     * @param id the id
     */
    public static void sendContestLeaderboardBroadcast(String id) {
        sendBroadcast("CONTEST_LEADERBOARD_BROADCAST" + id);
    }

    /**
     * Send contest comment broadcast.
     */
    public static void sendContestCommentBroadcast() {
        sendBroadcast("CONTEST_COMMENT_BROADCAST");
    }

    /**
     * Send card all broadcast.
     */
    public static void sendCardAllBroadcast() {
        sendBroadcast("CARD_ALL_BROADCAST");
    }

    /**
     * Send bulletin broadcast.
     */
    public static void sendBulletinBroadcast() {
        sendBroadcast("BULLETIN_BROADCAST");
    }

    /**
     * Send store broadcast.
     *
     * @param stores the stores
     * @param storesCoin the stores coin
     * @param revalidate the revalidate
     */
    public static void sendStoreBroadcast(ArrayList<Store> stores, ArrayList<Store> storesCoin, boolean revalidate) {
        // Both store lists go in as Serializable extras, and the revalidate flag travels with
        // them.
        Intent i = new Intent("STORE_BROADCAST");
        i.putExtra("store_collection", stores);
        i.putExtra("store_coin_collection", storesCoin);
        i.putExtra("store_collection_verify", revalidate);
        LocalBroadcastManager.getInstance(PelnovanApplication.appContext).sendBroadcast(i);
    }

    /**
     * Send store refresh broadcast.
     */
    public static void sendStoreRefreshBroadcast() {
        sendBroadcast("STORE_REFRESH_BROADCAST");
    }

    /**
     * Send deck broadcast.
     */
    public static void sendDeckBroadcast(String deckId) {
        // The deck id is appended, so only receivers for that deck match.
        sendBroadcast("DECK_BROADCAST" + deckId);
    }

    /**
     * Send contest claim broadcast.
     *
     * @param id the id
     */
    public static void sendContestClaimBroadcast(String id) {
        // The id travels as an extra rather than in the action, so every claim receiver gets each
        // broadcast.
        Intent i = new Intent("CONTEST_CLAIM_BROADCAST");
        i.putExtra("contest_id", id);
        LocalBroadcastManager.getInstance(PelnovanApplication.appContext).sendBroadcast(i);
    }

    /**
     * Send contest resign broadcast.
     *
     * @param id the id
     */
    public static void sendContestResignBroadcast(String id) {
        // The id travels as an extra, so every resign receiver gets each broadcast.
        Intent i = new Intent("CONTEST_RESIGN_BROADCAST");
        i.putExtra("contest_id", id);
        LocalBroadcastManager.getInstance(PelnovanApplication.appContext).sendBroadcast(i);
    }

    /**
     * Send melder store meldcard image broadcast.
     */
    public static void sendMelderStoreMeldcardImageBroadcast() {
        sendBroadcast("MELDER_STORE_MELDCARD_IMAGE_BROADCAST");
    }

    /**
     * Send melder store meld info broadcast.
     */
    public static void sendMelderStoreMeldInfoBroadcast() {
        sendBroadcast("MELDER_STORE_MELD_INFO_BROADCAST");
    }

    /**
     * Send the broadcast that a card's masks have been applied.
     */
    public static void sendMasksApplied() {
        sendBroadcast("MASKS_APPLIED_BROADCAST");
    }

}
