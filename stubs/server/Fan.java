// The plain stand-in for the game server: one fan's account and everything the server keeps for it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Fan {

    /** Null until the account has a profile (an e-mail or provider sign-up before /profile/create). */
    String name;
    final int number;
    String email;
    String password;
    String realName = "";
    final Map<String, String> providerIds = new LinkedHashMap<>();
    String deviceUid = "";
    String deviceToken = "";
    /** The push setting sent with /device/register ("enabled" or "disabled"). */
    String pushAlert = "";
    boolean anon;
    boolean verified;
    boolean autoAccept;

    String img = "0";
    String group = "";
    String cls = "";
    long joined;
    long dob;
    int credit;
    int xp;
    int dailyStreak = 1;
    /** Coins the fan gets with its next own profile read (the day's coins), then 0. */
    int dailyGift;
    boolean emailOn = true;
    boolean soundOn = true;
    String lang = "en";
    int lockedMax = 25;
    int pointsSeason;
    int pointsWeek;
    int pointsLastWeek;
    int ratingSum;
    int ratingCount;

    /** Owned cards: card id to {count, time first received (secs)}. */
    final Map<String, long[]> cards = new LinkedHashMap<>();
    final Set<String> locked = new LinkedHashSet<>();
    /** The cards in play (starters); a card may appear more than once. */
    final List<String> starters = new ArrayList<>();
    final Set<Fan> friends = new LinkedHashSet<>();
    final Set<Fan> ignored = new LinkedHashSet<>();
    /** Awards owned: award id to {time (secs), opened 1/0}. */
    final Map<String, long[]> awards = new LinkedHashMap<>();
    final Set<String> claimedGifts = new LinkedHashSet<>();
    final Map<String, World.Entry> contests = new LinkedHashMap<>();
    final List<String> onboardSteps = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** Code sent by /fan/send_verify; GET /verify?code=... confirms the address. */
    String verifyCode;

    Fan(String name, int number) {
        this.name = name;
        this.number = number;
    }

    int count(String pid) {
        long[] c = cards.get(pid);
        return c == null ? 0 : (int) c[0];
    }

    void addCard(String pid, long now) {
        long[] c = cards.get(pid);
        if (c == null) {
            cards.put(pid, new long[] {1, now});
        } else {
            c[0]++;
        }
    }

    /** Takes one copy away; the card leaves the collection (and its lock) at zero. */
    void removeCard(String pid) {
        long[] c = cards.get(pid);
        if (c != null && --c[0] <= 0) {
            cards.remove(pid);
            locked.remove(pid);
            starters.remove(pid);
        }
    }

    /** Whether the fan owns every card of the list, counting repeats. */
    boolean owns(List<String> pids) {
        Map<String, Integer> need = new LinkedHashMap<>();
        for (String pid : pids) {
            need.merge(pid, 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : need.entrySet()) {
            if (count(e.getKey()) < e.getValue()) {
                return false;
            }
        }
        return true;
    }

    int totalCards() {
        int n = 0;
        for (long[] c : cards.values()) {
            n += c[0];
        }
        return n;
    }

    double traderRating() {
        return ratingCount == 0 ? 0.0 : Math.round(ratingSum * 10.0 / ratingCount) / 10.0;
    }

    /** The login name shown back to the app ("pelnovan_auth"): the e-mail, else the fan name. */
    String login() {
        return email != null && !email.isEmpty() ? email : name;
    }

    /** Fills the fan from its seed entry; friends and ignored fans are linked by World afterwards. */
    void read(JsonObject s, long now) {
        email = Json.str(s, "email", null);
        password = Json.str(s, "password", null);
        realName = Json.str(s, "real_name", "");
        anon = Json.bool(s, "anon", false);
        verified = Json.bool(s, "verified", false);
        autoAccept = Json.bool(s, "auto_accept", false);
        img = Json.str(s, "img", "0");
        group = Json.str(s, "group_id", "");
        cls = Json.str(s, "class", "");
        joined = now - Json.num(s, "joined_days_ago", 30) * 86400;
        dob = Json.num(s, "dob", 0);
        credit = (int) Json.num(s, "credit", 0);
        xp = (int) Json.num(s, "xp", 0);
        dailyStreak = (int) Json.num(s, "daily_streak", 1);
        dailyGift = (int) Json.num(s, "daily_gift", 0);
        lockedMax = (int) Json.num(s, "locked_cards_max", 25);
        JsonObject settings = Json.objAt(s, "settings");
        emailOn = !"no".equals(Json.str(settings, "email_on", "yes"));
        soundOn = !"no".equals(Json.str(settings, "sound_on", "yes"));
        lang = Json.str(settings, "lang", "en");
        JsonObject points = Json.objAt(s, "points");
        pointsSeason = (int) Json.num(points, "season", 0);
        pointsWeek = (int) Json.num(points, "this_week", 0);
        pointsLastWeek = (int) Json.num(points, "last_week", 0);
        ratingSum = (int) Json.num(s, "rating_sum", 0);
        ratingCount = (int) Json.num(s, "rating_count", 0);
        for (Map.Entry<String, JsonElement> e : Json.objAt(s, "providers").entrySet()) {
            providerIds.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : Json.objAt(s, "cards").entrySet()) {
            cards.put(e.getKey(), new long[] {e.getValue().getAsInt(), now - 86400});
        }
        locked.addAll(Json.strings(Json.arrAt(s, "locked")));
        starters.addAll(Json.strings(Json.arrAt(s, "starters")));
        for (JsonObject a : Json.objects(Json.arrAt(s, "awards"))) {
            awards.put(Json.str(a, "id", ""), new long[] {now - 86400, Json.bool(a, "opened", false) ? 1 : 0});
        }
        claimedGifts.addAll(Json.strings(Json.arrAt(s, "claimed")));
    }
}
