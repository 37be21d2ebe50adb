/*
 * A process-wide singleton over the SharedPreferences file user_session. Every getter reads its
 * key with a default, and every setter writes through its own editor with apply(), so the value
 * changes in memory at once and reaches disk in the background. Grouped values, such as the fan
 * profile, the level progress and the play count, are written through one editor so they change
 * together. Lists are stored either as a JSON array string or as comma-separated text. The
 * instance itself holds only the weak list of sort listeners.
 */
package com.pelnovan.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.LevelProgress;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in fan's account, settings, counters and sync times, kept in the application's
 * SharedPreferences. Many values are read or written under several names; those names are
 * one-line aliases of the main accessor.
 */
public class UserSession {

    /**
     * Kept in memory only, not in the preferences, so it starts false in each new process.
     */
    public static boolean tokensInvalidated;

    /**
     * Created lazily by getInstance; it holds no account data itself.
     */
    private static UserSession instance;

    /**
     * Weak references let an adapter be collected while still registered; saveSort prunes the
     * cleared ones.
     */
    private final List<WeakReference<MiniCardAdapter>> sortListeners = new ArrayList<WeakReference<MiniCardAdapter>>();

    public static synchronized UserSession getInstance() {
        // Being synchronized on the class makes two first calls from different threads share one
        // instance.
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // Fetched on every call rather than cached. Android returns the same object for a name
        // within a process, so every accessor sees the same values.
        return PelnovanApplication.appContext.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    private String getString(String key, String def) {
        // The default is returned only while the key is absent. Reading a key stored with another
        // type throws ClassCastException.
        return prefs().getString(key, def);
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory values before it returns and writes to disk later, so a
        // read right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    private void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * A new list is built on each call, so changing it leaves the stored value alone until putList
     * is called.
     */
    private ArrayList<String> getList(String key) {
        ArrayList<String> list = new ArrayList<String>();
        String json = getString(key, null);
        // A missing key yields an empty list, never null.
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // On malformed JSON, the entries parsed so far are discarded, so the caller gets
                // an empty list rather than a partial one.
                list.clear();
            }
        }
        return list;
    }

    private void putList(String key, List<String> list) {
        // Stored as a JSON array string such as ["a","b"], which getList reads back element by
        // element.
        putString(key, new JSONArray(list).toString());
    }

    private ArrayList<String> splitCsv(String key) {
        String csv = getString(key, null);
        // String.split drops trailing empty pieces: a,b, gives [a, b], while a,,b keeps an empty
        // middle entry. A missing or empty value gives an empty list.
        return TextUtils.isEmpty(csv) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(csv.split(",")));
    }

    public String getFanName() {
        // Returns null until setFanName or saveFanProfile stores a name.
        return getString("fan_name", null);
    }

    public void setFanName(String fanName) {
        putString("fan_name", fanName);
    }

    /** Alias of getFanName. */
    public String getFanId() {
        return getFanName();
    }

    /** Alias of getFanName. */
    public String getUserId() {
        return getFanName();
    }

    /** Alias of getFanName. */
    public String getUserName() {
        return getFanName();
    }

    /** Alias of getFanName. */
    public String getCurrentUser() {
        return getFanName();
    }

    /** Alias of getFanName. */
    public String getDisplayName() {
        return getFanName();
    }

    public Fan getCurrentFan() {
        String fanName = getFanName();
        // Without a stored fan name there is no key to query, so null comes back before the
        // database is touched.
        if (fanName == null) {
            return null;
        }
        try {
            // ORMLite's queryForId returns null when no fan row has that name. A database error
            // also becomes null, so callers cannot tell the two apart.
            return PelnovanDatabaseHelper.getInstance().getFanDao().queryForId(fanName);
        } catch (java.sql.SQLException e) {
            return null;
        }
    }

    public String getProvider() {
        // Defaults to an empty string rather than null, so callers can compare it without a null
        // check.
        return getString("login_provider", "");
    }

    public void setProvider(String provider) {
        // Three setters and five getters below all forward to this same login_provider key.
        putString("login_provider", provider);
    }

    /** Alias of setProvider. */
    public void setLoginProvider(String provider) {
        setProvider(provider);
    }

    /** Alias of setProvider. */
    public void setLoginType(String type) {
        setProvider(type);
    }

    /** Alias of setProvider. */
    public void setAuthType(String type) {
        setProvider(type);
    }

    /** Alias of getProvider. */
    public String getLoginType() {
        return getProvider();
    }

    /** Alias of getProvider. */
    public String getAuthType() {
        return getProvider();
    }

    /** Alias of getProvider. */
    public String getAccountType() {
        return getProvider();
    }

    /** Alias of getProvider. */
    public String getUserType() {
        return getProvider();
    }

    /** Alias of getProvider. */
    public String getUsername() {
        return getProvider();
    }

    public String getScreenName() {
        return getString("screen_name", null);
    }

    public void setScreenName(String screenName) {
        // setPelnovanAuth, setAuthCookie and setLoginEmail all overwrite this same screen_name
        // key, so the last call wins.
        putString("screen_name", screenName);
    }

    /** Alias of setScreenName. */
    public void setPelnovanAuth(String auth) {
        setScreenName(auth);
    }

    /** Alias of setScreenName. */
    public void setAuthCookie(String auth) {
        setScreenName(auth);
    }

    public String getNickname() {
        return getString("nickname", null);
    }

    public void setNickname(String nickname) {
        // setLoginPassword and setPassword write this same nickname key, so getNickname returns
        // whatever was stored last.
        putString("nickname", nickname);
    }

    /** Alias of getScreenName: the login typed, which the relogin signs in with. */
    public String getLoginEmail() {
        return getScreenName();
    }

    /** Alias of setScreenName. */
    public void setLoginEmail(String email) {
        setScreenName(email);
    }

    /** Alias of getNickname: the password typed. */
    public String getLoginPassword() {
        return getNickname();
    }

    /** Alias of setNickname. */
    public void setLoginPassword(String password) {
        setNickname(password);
    }

    /** Alias of setNickname. */
    public void setPassword(String password) {
        setNickname(password);
    }

    public void setLoginFanName(String fanName) {
        putString("login_fan_name", fanName);
    }

    public void setAuthName(String authName) {
        putString("auth_name", authName);
    }

    public String getLastName() {
        return getString("real_name", null);
    }

    public void setLastName(String name) {
        putString("real_name", name);
    }

    /** Alias of setLastName. */
    public void setRealName(String name) {
        setLastName(name);
    }

    /** Alias of getLastName. */
    public String getFullName() {
        return getLastName();
    }

    public String getFirstName() {
        return getString("first_name", null);
    }

    public void setFirstName(String id) {
        putString("first_name", id);
    }

    public String getAuthToken() {
        // auth_token and token are separate keys: setJwt writes the first, setAccessToken the
        // second.
        return getString("auth_token", null);
    }

    public void setAuthToken(String token) {
        putString("auth_token", token);
    }

    /** Alias of setAuthToken. */
    public void setJwt(String jwt) {
        setAuthToken(jwt);
    }

    public String getToken() {
        return getString("token", null);
    }

    public void setToken(String token) {
        putString("token", token);
    }

    /** Alias of setToken. */
    public void setAccessToken(String token) {
        setToken(token);
    }

    public void setAccountName(String accountName) {
        putString("account_name", accountName);
    }

    public void setImageUrl(String imageUrl) {
        putString("image_url", imageUrl);
    }

    public void setLoggedIn(boolean loggedIn) {
        putBoolean("logged_in", loggedIn);
    }

    public String getDeviceToken() {
        return getString("device_token", null);
    }

    public void setDeviceToken(String deviceToken) {
        putString("device_token", deviceToken);
    }

    public String getEmail() {
        return getString("email", null);
    }

    public void setEmail(String email) {
        putString("email", email);
    }

    public void setPid(String pid) {
        putString("pid", pid);
    }

    /** Alias of the pid. */
    public String getCustomerId() {
        // Reads the pid stored by setPid, or null when it was never set.
        return getString("pid", null);
    }

    /** Alias of the pid. */
    public String getAccountId() {
        return getCustomerId();
    }

    public void setCreated(long created) {
        putLong("created", created);
    }

    /** Alias of the created time. */
    public long getSignupDate() {
        // Returns 0 when setCreated was never called.
        return getLong("created", 0L);
    }

    public boolean isVerified() {
        return getBoolean("verified", false);
    }

    public void setVerified(boolean verified) {
        putBoolean("verified", verified);
    }

    /** Alias of isVerified. */
    public boolean isEmailVerified() {
        return isVerified();
    }

    public boolean isEnabled(ServerType serverType) {
        // The key uses the enum constant's name, for example server_enabled_WEB, not its
        // lower-case tag.
        return getBoolean("server_enabled_" + serverType.name(), false);
    }

    public void setServerEnabled(ServerType serverType, boolean enabled) {
        putBoolean("server_enabled_" + serverType.name(), enabled);
    }

    public void saveFanProfile(String fanName, String groupId, String classId, long birthday) {
        // One editor writes all four values, so a reader never sees the new fan name alongside the
        // old favourites.
        prefs().edit().putString("fan_name", fanName).putString("fav_group_id", groupId)
                .putString("fav_class_id", classId).putLong("birthday", birthday).apply();
    }

    /** Alias of saveFanProfile. */
    public void setUserInfo(String fanName, String groupId, String classId, long birthday) {
        saveFanProfile(fanName, groupId, classId, birthday);
    }

    public String getFavTeamId() {
        // Reads the fav_group_id key, which saveFanProfile, setFavoriteGroupId and setGroupId all
        // write.
        return getString("fav_group_id", null);
    }

    public void setFavoriteGroupId(String groupId) {
        putString("fav_group_id", groupId);
    }

    /** Alias of setFavoriteGroupId. */
    public void setGroupId(String groupId) {
        setFavoriteGroupId(groupId);
    }

    /** Alias of getFavTeamId. */
    public String getFavoriteGroupId() {
        return getFavTeamId();
    }

    /** Alias of getFavTeamId. */
    public String getFavoriteTeam() {
        return getFavTeamId();
    }

    public boolean hasTeam() {
        // Null and empty both count as no team.
        return !TextUtils.isEmpty(getFavTeamId());
    }

    public String getFavClassId() {
        // Reads fav_class_id, written by saveFanProfile and by setFavoriteTeamId.
        return getString("fav_class_id", null);
    }

    public void setFavoriteTeamId(String classId) {
        putString("fav_class_id", classId);
    }

    public void setCanChangeFav(boolean canChange) {
        putBoolean("can_change_fav", canChange);
    }

    /** Alias of the can-change-favourite flag. */
    public boolean isTeamLocked() {
        return getBoolean("can_change_fav", false);
    }

    public void setTeamChangePending(boolean pending) {
        putBoolean("team_change_pending", pending);
    }

    /** Alias of setTeamChangePending. */
    public void setChangeTeamPending(boolean pending) {
        setTeamChangePending(pending);
    }

    public boolean isOnboardingComplete() {
        // Defaults to false; setOnboardingCompleted and setProfileCompleted write this same key.
        return getBoolean("onboarding_complete", false);
    }

    public void setOnboardingComplete(boolean complete) {
        putBoolean("onboarding_complete", complete);
    }

    /** Alias of setOnboardingComplete. */
    public void setOnboardingCompleted(boolean complete) {
        setOnboardingComplete(complete);
    }

    /** Alias of setOnboardingComplete. */
    public void setProfileCompleted(boolean complete) {
        setOnboardingComplete(complete);
    }

    public String getOnboardingFanName() {
        // setOnboardingFan1Name and setOnboardingFan2Name both write this one key, so only the
        // last name set is kept.
        return getString("onboarding_fan_name", null);
    }

    /** Alias of the onboarding fan name. */
    public void setOnboardingFan1Name(String fanName) {
        putString("onboarding_fan_name", fanName);
    }

    /** Alias of the onboarding fan name. */
    public void setOnboardingFan2Name(String fanName) {
        putString("onboarding_fan_name", fanName);
    }

    /** Alias of getOnboardingFanName. */
    public String getOtherFanName() {
        return getOnboardingFanName();
    }

    /** Alias of getOnboardingFanName. */
    public String getPartnerId() {
        return getOnboardingFanName();
    }

    public boolean isSoundEnabled() {
        // Defaults to true when never stored; getNotificationSettings reads this same sound key.
        return getBoolean("sound_on", true);
    }

    public void setSoundOn(boolean on) {
        putBoolean("sound_on", on);
    }

    /** Alias of isSoundEnabled. */
    public boolean getNotificationSettings() {
        return isSoundEnabled();
    }

    public boolean isEmailsEnabled() {
        return getBoolean("email_on", true);
    }

    public void setEmailOn(boolean on) {
        putBoolean("email_on", on);
    }

    /** Alias of isEmailsEnabled. */
    public boolean isEmailOn() {
        return isEmailsEnabled();
    }

    public boolean isVibrationEnabled() {
        return getBoolean("vibration_on", true);
    }

    public void setVibrationEnabled(boolean enabled) {
        putBoolean("vibration_on", enabled);
    }

    public boolean isNotifsEnabled() {
        // Defaults to true; areNotificationsEnabled and both push-alert aliases read this key.
        return getBoolean("notifications_on", true);
    }

    public void setNotifsEnabled(boolean enabled) {
        putBoolean("notifications_on", enabled);
    }

    /** Alias of isNotifsEnabled. */
    public boolean areNotificationsEnabled() {
        return isNotifsEnabled();
    }

    /** Alias of isNotifsEnabled. */
    public boolean isPushAlertEnabled() {
        return isNotifsEnabled();
    }

    /** Alias of isNotifsEnabled. */
    public boolean isPushAlertsEnabled() {
        return isNotifsEnabled();
    }

    public String getLanguage() {
        // Defaults to en; the value also keys the news sync times through getSyncKey.
        return getString("language", "en");
    }

    public void setLanguage(String language) {
        putString("language", language);
    }

    /** Alias of getLanguage. */
    public String getLanguageCode() {
        return getLanguage();
    }

    /** Alias of getLanguage: news sync times are kept per language. */
    public String getSyncKey() {
        return getLanguage();
    }

    public void setAlertsEnabled(boolean enabled) {
        putBoolean("alerts_on", enabled);
    }

    public boolean isToolTipsEnabled() {
        // Defaults to true; the five aliases below all read this same key.
        return getBoolean("tooltips_on", true);
    }

    public void setToolTipsEnabled(boolean enabled) {
        putBoolean("tooltips_on", enabled);
    }

    /** Alias of isToolTipsEnabled. */
    public boolean isTooltipEnabled() {
        return isToolTipsEnabled();
    }

    /** Alias of isToolTipsEnabled. */
    public boolean isTooltipsEnabled() {
        return isToolTipsEnabled();
    }

    /** Alias of isToolTipsEnabled. */
    public boolean isToolTipEnabled() {
        return isToolTipsEnabled();
    }

    /** Alias of isToolTipsEnabled. */
    public boolean isToolTipSelected() {
        return isToolTipsEnabled();
    }

    /** Alias of isToolTipsEnabled. */
    public boolean shouldShowTips() {
        return isToolTipsEnabled();
    }

    public boolean hasRatedApp() {
        return getBoolean("rated_app", false);
    }

    public void setRatedApp(boolean rated) {
        putBoolean("rated_app", rated);
    }

    public boolean shouldShowFanProfile() {
        return getBoolean("show_fan_profile", true);
    }

    public boolean shouldPreloadImages() {
        return getBoolean("preload_images", true);
    }

    public void setPreloadImages(boolean preload) {
        putBoolean("preload_images", preload);
    }

    public boolean isRestricted() {
        return getBoolean("restricted", false);
    }

    public boolean isNflGeneric() {
        return getBoolean("generic", false);
    }

    public void setNflGeneric(boolean generic) {
        // generic and generic_changed are separate keys, and setting one leaves the other as it
        // was.
        putBoolean("generic", generic);
    }

    public void setNflGenericChanged(boolean changed) {
        putBoolean("generic_changed", changed);
    }

    public ArrayList<String> getFriends() {
        // The friends key holds a JSON array, so every call parses it anew.
        return getList("friends");
    }

    public void setFriendNames(ArrayList<String> friendNames) {
        putList("friends", friendNames);
    }

    public void addFriend(String fanName) {
        // Read, change and write back: the whole list is rewritten as one JSON string, and a name
        // already present leaves the stored value untouched.
        ArrayList<String> friends = getFriends();
        if (!friends.contains(fanName)) {
            friends.add(fanName);
            putList("friends", friends);
        }
    }

    public void removeFriend(String fanName) {
        ArrayList<String> friends = getFriends();
        // ArrayList.remove(Object) removes only the first equal entry and returns false when the
        // name is absent; in that case nothing is written.
        if (friends.remove(fanName)) {
            putList("friends", friends);
        }
    }

    /** Alias of addFriend. */
    public void onCardViewed(String fanName) {
        addFriend(fanName);
    }

    /** Alias of removeFriend. */
    public void onCardAction(String fanName) {
        removeFriend(fanName);
    }

    public ArrayList<String> getIgnoredFans() {
        return getList("ignored_fans");
    }

    public void setIgnoredFans(ArrayList<String> fanNames) {
        putList("ignored_fans", fanNames);
    }

    /** Alias of getIgnoredFans. */
    public ArrayList<String> getIgnored() {
        return getIgnoredFans();
    }

    /** Alias of getIgnoredFans. */
    public ArrayList<String> getPlayerIds() {
        return getIgnoredFans();
    }

    public void addIgnored(String fanName) {
        ArrayList<String> ignored = getIgnoredFans();
        // Same read-modify-write as addFriend, against the ignored_fans key.
        if (!ignored.contains(fanName)) {
            ignored.add(fanName);
            putList("ignored_fans", ignored);
        }
    }

    public void removeIgnored(String fanName) {
        ArrayList<String> ignored = getIgnoredFans();
        if (ignored.remove(fanName)) {
            putList("ignored_fans", ignored);
        }
    }

    public long getLastCommentTime() {
        // 0 until a comment time is stored.
        return getLong("last_comment_time", 0L);
    }

    public void setLastCommentTime(long time) {
        putLong("last_comment_time", time);
    }

    public void setLeaderboardNames(String csv) {
        putString("leaderboard_names", csv);
    }

    /** Alias of the leaderboard names. */
    public ArrayList<String> getLeaderboardKeys() {
        // A stored value of a,b gives [a, b].
        return splitCsv("leaderboard_names");
    }

    public void setLeaderboardPeriods(String csv) {
        putString("leaderboard_periods", csv);
    }

    public ArrayList<String> getLeaderboardPeriods() {
        return splitCsv("leaderboard_periods");
    }

    public int getCredits() {
        // Defaults to 0; getCoins and getCoinBalance read the same value.
        return getInt("credits", 0);
    }

    public void setCredit(int credit) {
        putInt("credits", credit);
    }

    /** Alias of setCredit. */
    public void setCreditCount(int credit) {
        setCredit(credit);
    }

    /** Alias of getCredits. */
    public int getCoins() {
        return getCredits();
    }

    /** Alias of getCredits. */
    public int getCoinBalance() {
        return getCredits();
    }

    public LevelProgress getLevel() {
        // Each field defaults to 0 on its own, so with nothing stored this reports level 0 with 0
        // XP.
        SharedPreferences p = prefs();
        LevelProgress level = new LevelProgress();
        level.currentLevel = p.getInt("level_current", 0);
        level.currentLevelXp = p.getInt("level_current_xp", 0);
        level.currentXp = p.getInt("level_xp", 0);
        level.nextLevel = p.getInt("level_next", 0);
        level.nextLevelXp = p.getInt("level_next_xp", 0);
        return level;
    }

    public void setLevelProgress(LevelProgress level) {
        // All five values go through one editor, so getLevel never mixes old and new fields.
        prefs().edit().putInt("level_current", level.currentLevel).putInt("level_current_xp", level.currentLevelXp)
                .putInt("level_xp", level.currentXp).putInt("level_next", level.nextLevel)
                .putInt("level_next_xp", level.nextLevelXp).apply();
    }

    public int getPointsThisWeek() {
        return getInt("points_this_week", 0);
    }

    public void setPointsThisWeek(int points) {
        putInt("points_this_week", points);
    }

    public long getLastPurchaseTime() {
        return getLong("last_purchase_time", 0L);
    }

    public void setLastPackPurchaseTime(long time) {
        putLong("last_purchase_time", time);
    }

    public String getLastStoreName() {
        return getString("last_store_name", null);
    }

    public void setLastStoreName(String name) {
        putString("last_store_name", name);
    }

    public String getCoinStoreName() {
        return getString("coin_store_name", null);
    }

    public int getMaxLockedCards() {
        // 0 when never stored; getCardLockLimit reads the same key.
        return getInt("locked_cards_max", 0);
    }

    public void setLockedCardsMax(int max) {
        putInt("locked_cards_max", max);
    }

    /** Alias of getMaxLockedCards. */
    public int getCardLockLimit() {
        return getMaxLockedCards();
    }

    public int getMaxPlays() {
        // With no stored maximum this is 0, so resetPlayTimer treats any count of 0 or more as
        // full and restarts the timer.
        return getInt("plays_amount", 0);
    }

    public void setPlaysAmount(int amount) {
        putInt("plays_amount", amount);
    }

    /** Alias of setPlaysAmount. */
    public void setMaxPlayTasks(int amount) {
        setPlaysAmount(amount);
    }

    public int getPlayInterval() {
        return getInt("plays_period_ms", 0);
    }

    public void setPlaysPeriodMillis(int millis) {
        putInt("plays_period_ms", millis);
    }

    /** Alias of setPlaysPeriodMillis. */
    public void setSecondPlayCountdown(int millis) {
        setPlaysPeriodMillis(millis);
    }

    public long getCardPlayDelay() {
        // Stored as an int and widened to long. It is 0 when never set, and CardPlayService's
        // expiry then uses 0 as the shade duration.
        return getInt("plays_delay_ms", 0);
    }

    public void setPlaysDelayMillis(int millis) {
        putInt("plays_delay_ms", millis);
    }

    /** Alias of setPlaysDelayMillis. */
    public void setFirstPlayCountdown(int millis) {
        setPlaysDelayMillis(millis);
    }

    /** Alias of getCardPlayDelay. */
    public long getShadeDuration() {
        return getCardPlayDelay();
    }

    public int getPlays() {
        // -1 when the play count was never stored, which keeps it distinct from a stored 0.
        return getInt("plays", -1);
    }

    /**
     * 0 when the timer was never started; written only together with the play count, by setPlays.
     */
    public long getPlayTimerStart() {
        return getLong("play_timer_start", 0L);
    }

    public void setPlays(int plays, long startMillis) {
        // The count and the timer start are written together, so they always match.
        prefs().edit().putInt("plays", plays).putLong("play_timer_start", startMillis).apply();
    }

    /** A play is used: one play fewer, the refill timer starting when the count was full. */
    public void resetPlayTimer() {
        int plays = new PlayTimer().getCurrentPlays();
        // With a maximum of 5, a current count of 5 stores 4 and starts the timer now. A count of
        // 3 stores 2 and keeps the existing start.
        setPlays(plays - 1, plays >= getMaxPlays() ? System.currentTimeMillis() : getPlayTimerStart());
    }

    public int getSheetSize() {
        // sheet_size and card_total have no setter in this class and return 0 while the keys are
        // absent.
        return getInt("sheet_size", 0);
    }

    public int getCardTotal() {
        return getInt("card_total", 0);
    }

    public void setSelectedTab(int tab) {
        putInt("selected_tab", tab);
    }

    /** Alias of the selected tab. */
    public int getCardsTitle() {
        // Reads the tab stored by setSelectedTab, or 0 when none was stored.
        return getInt("selected_tab", 0);
    }

    /** Alias of the selected tab. */
    public int getTeamId() {
        return getCardsTitle();
    }

    public long getCardAllModified() {
        // 0 until setCardAllModified stores a time; resetModTimes clears it back to 0.
        return getLong("card_all_modified", 0L);
    }

    public void setCardAllModified(long modified) {
        putLong("card_all_modified", modified);
    }

    public SortType getSavedSortType() {
        String name = getString("sort_type", null);
        // valueOf throws IllegalArgumentException if the stored name matches no SortType constant.
        return name == null ? null : SortType.valueOf(name);
    }

    /** Alias of getSavedSortType. */
    public SortType getSortType() {
        return getSavedSortType();
    }

    public SortDirection getSavedSortDirection() {
        // Same rule as for the sort type: valueOf throws for a stored name that no SortDirection
        // constant has.
        String name = getString("sort_direction", null);
        return name == null ? null : SortDirection.valueOf(name);
    }

    /** Alias of getSavedSortDirection. */
    public SortDirection getSortDirection() {
        return getSavedSortDirection();
    }

    public void saveSort(SortType type, SortDirection direction) {
        SharedPreferences.Editor editor = prefs().edit();
        // A null type or direction leaves its stored value unchanged, but the listeners below
        // still receive the null.
        if (type != null) {
            editor.putString("sort_type", type.name());
        }
        if (direction != null) {
            editor.putString("sort_direction", direction.name());
        }
        editor.apply();
        // Iterating over a copy lets cleared references be removed from sortListeners inside the
        // loop without a ConcurrentModificationException.
        for (WeakReference<MiniCardAdapter> ref : new ArrayList<WeakReference<MiniCardAdapter>>(sortListeners)) {
            MiniCardAdapter adapter = ref.get();
            if (adapter == null) {
                sortListeners.remove(ref);
            } else {
                // Runs on the caller's thread, after the new values are applied.
                adapter.setSort(type, direction);
            }
        }
    }

    public void saveFilterSelections(ArrayList<CardFilterItem> selections) {
        // Rebuilt on each call, so an item deselected since the last save drops out of the stored
        // value.
        ArrayList<String> selected = new ArrayList<String>();
        for (CardFilterItem item : selections) {
            if (item.isSelected()) {
                // Only selected items are kept, each stored as its title resource id in decimal.
                selected.add(Integer.toString(item.getTitleRes()));
            }
        }
        putList("filter_selections", selected);
    }

    public void addListener(MiniCardAdapter adapter) {
        // There is no duplicate check: an adapter registered twice gets setSort twice per
        // saveSort.
        sortListeners.add(new WeakReference<MiniCardAdapter>(adapter));
    }

    /** Alias of addListener. */
    public void addSortListener(MiniCardAdapter adapter) {
        addListener(adapter);
    }

    /** Alias of addListener. */
    public void register(MiniCardAdapter adapter) {
        addListener(adapter);
    }

    /** Alias of addListener. */
    public void registerListener(MiniCardAdapter adapter) {
        addListener(adapter);
    }

    public int getTradeRowCenterCount() {
        // The trade counts default to 0 and are stored exactly as passed.
        return getInt("new_trade_offer_count", 0);
    }

    public void setNewTradeOfferCount(int count) {
        putInt("new_trade_offer_count", count);
    }

    public int getTradeRowRightCount() {
        return getInt("open_trade_request_count", 0);
    }

    public void setOpenTradeRequestCount(int count) {
        putInt("open_trade_request_count", count);
    }

    /** Alias of getTradeRowRightCount. */
    public int getTradeCount() {
        return getTradeRowRightCount();
    }

    public String getSessionId() {
        // Null until setSessionId stores one.
        return getString("session_id", null);
    }

    public void setSessionId(String sessionId) {
        putString("session_id", sessionId);
    }

    public long getNewsListModTime() {
        // Keyed by the current language, for example news_list_mod_en, so switching language reads
        // a separate time.
        return getLong("news_list_mod_" + getSyncKey(), 0L);
    }

    public void setNewsListModTime(String syncKey, long time) {
        // The key is passed in rather than taken from getSyncKey, so a write can target any
        // language.
        putLong("news_list_mod_" + syncKey, time);
    }

    public long getNewsTipsModTime() {
        return getLong("news_tips_mod_" + getSyncKey(), 0L);
    }

    public void setNewsTipsModTime(String syncKey, long time) {
        putLong("news_tips_mod_" + syncKey, time);
    }

    public int getNewsId() {
        // 0 when no news id was stored.
        return getInt("news_id", 0);
    }

    public long getContestListTimestamp() {
        // 0 until set; resetModTimes clears it.
        return getLong("contest_list_ts", 0L);
    }

    public void setContestListTimestamp(long timestamp) {
        putLong("contest_list_ts", timestamp);
    }

    public void setContestLeaderboardTimestamp(String contestId, long timestamp) {
        // One timestamp per contest id; resetModTimes removes them all through the prefix.
        putLong("contest_leaderboard_ts_" + contestId, timestamp);
    }

    public long getModifiedTimestamp() {
        return getLong("awards_ts", 0L);
    }

    /** Alias of the awards timestamp read by getModifiedTimestamp. */
    public void setAwardsTimestamp(long timestamp) {
        putLong("awards_ts", timestamp);
    }

    public int getDatabaseVersion() {
        // 0 when no version was stored.
        return getInt("database_version", 0);
    }

    public void setDatabaseVersion(int version) {
        putInt("database_version", version);
    }

    public void setAssetModTime(long time) {
        putLong("asset_mod_time", time);
    }

    public void setModTime(long time) {
        putLong("mod_time", time);
    }

    public void resetModTimes() {
        SharedPreferences p = prefs();
        SharedPreferences.Editor editor = p.edit();
        // getAll() is only read here. The removals sit in the editor and take effect at apply(),
        // after every key has been checked.
        for (String key : p.getAll().keySet()) {
            if (key.startsWith("news_list_mod_") || key.startsWith("news_tips_mod_")
                    || key.startsWith("contest_leaderboard_ts_")) {
                editor.remove(key);
            }
        }
        // The fixed-key sync times are cleared too, so all their getters return 0 again.
        editor.remove("contest_list_ts").remove("card_all_modified").remove("awards_ts")
                .remove("asset_mod_time").remove("mod_time").apply();
    }

    public void setCachedData(Object data) {
        if (data == null) {
            // Null removes the key rather than storing the text null that String.valueOf would
            // give.
            prefs().edit().remove("cached_data").apply();
        } else {
            // Only the text form of the object is kept, not the object itself.
            putString("cached_data", String.valueOf(data));
        }
    }

    public void onAppResume() {
        // Overwrites the previous resume time with the current wall-clock milliseconds.
        putLong("last_resume_time", System.currentTimeMillis());
    }
}
