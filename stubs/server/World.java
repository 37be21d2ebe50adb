// The plain stand-in for the game server: the in-memory state, loaded from seed.json, and the JSON shapes built from it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class World {

    /** The key the app signs with and checks the server's play parameters against. */
    private static final String HMAC_KEY = "YOUR_HMAC_SECRET";

    /** A fan's place in one contest. */
    static final class Entry {
        final Map<String, Integer> deck = new LinkedHashMap<>();
        final List<String> cardsInPlay = new ArrayList<>();
        int plays;
        int points;
        boolean claimed;
        boolean resigned;
    }

    static final class Contest {
        final String id;
        final JsonObject data;
        final long start;
        final long close;
        final long end;
        final Set<String> invited = new LinkedHashSet<>();

        Contest(JsonObject data, long now) {
            this.data = data;
            this.id = Json.str(data, "i", "");
            this.start = now + Json.num(data, "start_hours", 0) * 3600;
            this.close = now + Json.num(data, "close_hours", 0) * 3600;
            this.end = now + Json.num(data, "end_hours", 0) * 3600;
        }
    }

    static final class Article {
        final JsonObject data;
        final Set<Fan> likers = new LinkedHashSet<>();
        int views;
        long mod;

        Article(JsonObject data, long now) {
            this.data = data;
            this.views = (int) Json.num(data, "views", 0);
            this.mod = now - Json.num(data, "hours_ago", 1) * 3600;
        }

        String id() {
            return Json.str(data, "id", "");
        }
    }

    static final class Comment {
        String id;
        /** shout_out, contest, article or trade. */
        String kind;
        /** The contest, article or trade id; "" for shout-outs. */
        String target;
        Fan author;
        String text;
        long ts;
        long mod;
        int baseLikes;
        final Set<Fan> likers = new LinkedHashSet<>();
        final Set<Fan> flaggers = new LinkedHashSet<>();
    }

    static final class Trade {
        String id;
        Fan from;
        Fan to;
        List<String> fromCards = new ArrayList<>();
        List<String> toCards = new ArrayList<>();
        /** pending, accepted, declined, canceled or expired. */
        String status = "pending";
        long created;
        long exp;
        long mod;
        /** The rating each side gave the other (0 = not rated yet). */
        int fromRating;
        int toRating;
    }

    final JsonObject seed;
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    final Map<String, String> classGroup = new LinkedHashMap<>();
    final Map<String, JsonObject> awards = new LinkedHashMap<>();
    final Map<String, JsonObject> bulletins = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, Contest> contests = new LinkedHashMap<>();
    final Map<String, Article> articles = new LinkedHashMap<>();
    final List<Fan> fans = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Trade> trades = new LinkedHashMap<>();
    final Map<String, Fan> tokens = new HashMap<>();
    /** Images sent to the server (profile photos), by their /images/ path. */
    final Map<String, byte[]> images = new HashMap<>();
    /** Store orders already credited (/store/check_purchase_status). */
    final Set<String> orders = new LinkedHashSet<>();
    final Random random = new Random(7);
    private int serial = 1000;

    World(JsonObject seed) {
        this.seed = seed;
        long now = now();
        for (JsonObject group : Json.objects(Json.arrAt(seed, "groups"))) {
            for (JsonObject c : Json.objects(Json.arrAt(group, "classifications"))) {
                classGroup.put(Json.str(c, "id", ""), Json.str(group, "id", ""));
            }
        }
        for (JsonObject card : Json.objects(Json.arrAt(seed, "cards"))) {
            cards.put(Json.str(card, "id", ""), card);
        }
        for (JsonObject kind : Json.objects(Json.arrAt(seed, "award_kinds"))) {
            for (JsonObject award : Json.objects(Json.arrAt(kind, "awards"))) {
                awards.put(Json.str(award, "id", ""), award);
            }
        }
        for (JsonObject b : Json.objects(Json.arrAt(seed, "bulletins"))) {
            bulletins.put(Json.str(b, "id", ""), b);
        }
        for (String key : new String[] {"stores", "onboarding_stores"}) {
            for (JsonObject store : Json.objects(Json.arrAt(seed, key))) {
                for (JsonObject product : Json.objects(Json.arrAt(store, "products"))) {
                    products.put(Json.str(product, "code", ""), product);
                }
            }
        }
        for (JsonObject c : Json.objects(Json.arrAt(seed, "contests"))) {
            Contest contest = new Contest(c, now);
            contests.put(contest.id, contest);
        }
        for (JsonObject a : Json.objects(Json.arrAt(seed, "articles"))) {
            Article article = new Article(a, now);
            articles.put(article.id(), article);
        }
        List<JsonObject> fanSeeds = Json.objects(Json.arrAt(seed, "fans"));
        for (JsonObject s : fanSeeds) {
            Fan fan = new Fan(Json.str(s, "fan_name", ""), ++serial);
            fan.read(s, now);
            fans.add(fan);
        }
        for (JsonObject s : fanSeeds) {
            Fan fan = fan(Json.str(s, "fan_name", ""));
            for (String n : Json.strings(Json.arrAt(s, "friends"))) {
                fan.friends.add(fan(n));
            }
            for (String n : Json.strings(Json.arrAt(s, "ignored"))) {
                fan.ignored.add(fan(n));
            }
            for (Map.Entry<String, JsonElement> e : Json.objAt(s, "contests").entrySet()) {
                JsonObject es = e.getValue().getAsJsonObject();
                Entry entry = new Entry();
                entry.points = (int) Json.num(es, "points", 0);
                entry.plays = (int) Json.num(es, "plays", 0);
                entry.claimed = Json.bool(es, "claimed", false);
                entry.cardsInPlay.addAll(Json.strings(Json.arrAt(es, "cip")));
                for (Map.Entry<String, JsonElement> d : Json.objAt(es, "deck").entrySet()) {
                    entry.deck.put(d.getKey(), d.getValue().getAsInt());
                }
                fan.contests.put(e.getKey(), entry);
            }
        }
        for (JsonObject c : Json.objects(Json.arrAt(seed, "comments"))) {
            Comment comment = new Comment();
            comment.id = Json.str(c, "id", nextId("c"));
            comment.kind = Json.str(c, "kind", "shout_out");
            comment.target = Json.str(c, "target", "");
            comment.author = fan(Json.str(c, "author", ""));
            comment.text = Json.str(c, "text", "");
            comment.ts = now - Json.num(c, "minutes_ago", 60) * 60;
            comment.mod = comment.ts;
            comment.baseLikes = (int) Json.num(c, "likes", 0);
            comments.add(comment);
        }
        for (JsonObject t : Json.objects(Json.arrAt(seed, "trades"))) {
            Trade trade = new Trade();
            trade.id = Json.str(t, "tid", nextId("t"));
            trade.from = fan(Json.str(t, "from", ""));
            trade.to = fan(Json.str(t, "to", ""));
            trade.fromCards.addAll(Json.strings(Json.arrAt(t, "from_cards")));
            trade.toCards.addAll(Json.strings(Json.arrAt(t, "to_cards")));
            trade.status = Json.str(t, "status", "pending");
            trade.created = now - Json.num(t, "hours_ago", 1) * 3600;
            trade.mod = trade.created;
            trade.exp = trade.created + 3 * 86400;
            trade.fromRating = (int) Json.num(t, "from_rating", 0);
            trade.toRating = (int) Json.num(t, "to_rating", 0);
            trades.put(trade.id, trade);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String nextId(String prefix) {
        return prefix + (++serial);
    }

    /**
     * The seed: the file named by the system property server.seed, else seed.json beside the
     * compiled classes, else stubs/server/seed.json in the working directory, the class directory
     * or one of their parents.
     */
    static JsonObject loadSeed() {
        try {
            String property = System.getProperty("server.seed");
            if (property != null) {
                return read(Files.readAllBytes(Paths.get(property)));
            }
            try (InputStream in = World.class.getResourceAsStream("seed.json")) {
                if (in != null) {
                    return read(in.readAllBytes());
                }
            }
            List<Path> starts = new ArrayList<>();
            starts.add(Paths.get("").toAbsolutePath());
            try {
                starts.add(Paths.get(World.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            } catch (RuntimeException | java.net.URISyntaxException e) {
                // no class directory to search from
            }
            for (Path start : starts) {
                for (Path dir = start; dir != null; dir = dir.getParent()) {
                    Path file = dir.resolve(Paths.get("stubs", "server", "seed.json"));
                    if (Files.isRegularFile(file)) {
                        return read(Files.readAllBytes(file));
                    }
                }
            }
            throw new IllegalStateException("stubs/server/seed.json not found (set -Dserver.seed=PATH)");
        } catch (IOException e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
    }

    private static JsonObject read(byte[] bytes) {
        return Json.parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- fans ----

    /** The fan of this name (ignoring case), or null. */
    Fan fan(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Fan f : fans) {
            if (f.name != null && f.name.equalsIgnoreCase(name)) {
                return f;
            }
        }
        return null;
    }

    Fan fanByEmail(String email) {
        if (email == null || email.isEmpty()) {
            return null;
        }
        for (Fan f : fans) {
            if (email.equalsIgnoreCase(f.email)) {
                return f;
            }
        }
        return null;
    }

    Fan fanByProvider(String provider, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Fan f : fans) {
            if (id.equals(f.providerIds.get(provider))) {
                return f;
            }
        }
        return null;
    }

    /** The calling fan: the X-DOH-SENDER header, else the fan the bearer token was issued to. */
    Fan caller(Map<String, String> headers) {
        String sender = headers.get("x-doh-sender");
        if (sender != null) {
            Fan f = fan(URLDecoder.decode(sender, StandardCharsets.UTF_8));
            if (f != null) {
                return f;
            }
        }
        return tokens.get(bearer(headers));
    }

    static String bearer(Map<String, String> headers) {
        String auth = headers.getOrDefault("authorization", "");
        return auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
    }

    /** Whether the request carries a token of this server's form that it never issued. */
    boolean staleToken(Map<String, String> headers) {
        String token = bearer(headers);
        return token.startsWith("jwt.") && !tokens.containsKey(token);
    }

    String issueToken(Fan fan) {
        String token = "jwt." + UUID.randomUUID();
        tokens.put(token, fan);
        return token;
    }

    /** A new account with the starting coins and cards of the seed's "new_fan". */
    Fan newFan(String name) {
        JsonObject defaults = Json.objAt(seed, "new_fan");
        Fan fan = new Fan(name, ++serial);
        fan.read(defaults, now());
        fan.joined = now();
        if (fan.group.isEmpty() && !classGroup.isEmpty()) {
            fan.cls = classGroup.keySet().iterator().next();
            fan.group = classGroup.get(fan.cls);
        }
        fans.add(fan);
        return fan;
    }

    /** Sets the favourite team from a classification id, a group id, or both. */
    void setTeam(Fan fan, String groupId, String classId) {
        if (classGroup.containsKey(classId)) {
            fan.cls = classId;
            fan.group = classGroup.get(classId);
        } else if (classGroup.containsValue(groupId)) {
            fan.group = groupId;
            for (Map.Entry<String, String> e : classGroup.entrySet()) {
                if (e.getValue().equals(groupId)) {
                    fan.cls = e.getKey();
                    break;
                }
            }
        } else if (classGroup.containsKey(groupId)) {
            setTeam(fan, "", groupId);
        }
    }

    List<Fan> namedFans() {
        List<Fan> out = new ArrayList<>();
        for (Fan f : fans) {
            if (f.name != null) {
                out.add(f);
            }
        }
        return out;
    }

    int completedTrades(Fan fan) {
        int n = 0;
        for (Trade t : trades.values()) {
            if ("accepted".equals(t.status) && (t.from == fan || t.to == fan)) {
                n++;
            }
        }
        return n;
    }

    /** Collection score: the share of the catalogue owned, in percent with one decimal. */
    double collectionScore(Fan fan) {
        return cards.isEmpty() ? 0.0 : Math.round(fan.cards.size() * 1000.0 / cards.size()) / 10.0;
    }

    static JsonObject level(int xp) {
        int current = xp / 100 + 1;
        return Json.obj("cl", current, "clxp", (current - 1) * 100, "xp", xp, "nl", current + 1, "nlxp", current * 100);
    }

    private static int points(Fan f, String period) {
        return "season".equals(period) ? f.pointsSeason : "last_week".equals(period) ? f.pointsLastWeek : f.pointsWeek;
    }

    private int rank(Fan fan, String period, List<Fan> among) {
        int rank = 1;
        for (Fan other : among) {
            if (other != fan && points(other, period) > points(fan, period)) {
                rank++;
            }
        }
        return rank;
    }

    /** Fans ordered by points of the period, best first. */
    List<Fan> standings(String period, List<Fan> among) {
        List<Fan> sorted = new ArrayList<>(among);
        sorted.sort(Comparator.comparingInt((Fan f) -> -points(f, period)).thenComparing(f -> f.name.toLowerCase()));
        return sorted;
    }

    List<Fan> friendsAndSelf(Fan fan) {
        List<Fan> out = new ArrayList<>(fan.friends);
        out.add(fan);
        return out;
    }

    JsonObject leaderboardRow(Fan f, String period, int standing) {
        return Json.obj("std", standing, "cs", collectionScore(f), "cv", (double) f.totalCards(), "fan_name", f.name,
                "fav_id", f.group, "img", f.img, "points", points(f, period), "tr", f.traderRating(), "trc", f.ratingCount);
    }

    // ---- JSON shapes ----

    /**
     * A fan profile as JsonDataParser.parseFanProfile reads it. The fan's own profile carries its
     * coins, verified flag and login; another fan's does not.
     */
    JsonObject profile(Fan f, boolean self, boolean withCards, boolean withAwards) {
        List<Fan> everyone = namedFans();
        List<Fan> team = new ArrayList<>();
        for (Fan o : everyone) {
            if (o.group.equals(f.group)) {
                team.add(o);
            }
        }
        JsonObject ranks = new JsonObject();
        for (String period : new String[] {"season", "this_week", "last_week"}) {
            ranks.add(period, Json.obj("all", rank(f, period, everyone), "friends", rank(f, period, friendsAndSelf(f)),
                    "team", rank(f, period, team)));
        }
        int cvt = completedTrades(f);
        double cs = collectionScore(f);
        List<String> ignored = new ArrayList<>();
        if (self) {
            for (Fan i : f.ignored) {
                ignored.add(i.name);
            }
        }
        JsonObject p = Json.obj("img", f.img, "group_id", f.group, "class", f.cls, "cvt", cvt,
                "points", Json.obj("season", f.pointsSeason, "this_week", f.pointsWeek, "last_week", f.pointsLastWeek),
                "trader_rating", f.traderRating(), "trade_badge", cvt >= 5 ? 1 : 0, "count_awards", f.awards.size(),
                "ranks", ranks, "count_friends", f.friends.size(), "locked_cards", new ArrayList<>(f.locked),
                "settings", Json.obj("email_on", f.emailOn ? "yes" : "no", "sound_on", f.soundOn ? "yes" : "no", "lang", f.lang),
                "ignored_fans", ignored, "count_players", f.cards.size(), "count_cards", f.totalCards(),
                "joined", f.joined, "count_sr", 0, "daily_streak", f.dailyStreak, "trader_rating_count", f.ratingCount,
                "collection_score", cs, "cs", cs, "cac", 0, "cwpc", 0, "twlr", 0, "dob", f.dob,
                "locked_cards_max", f.lockedMax, "level", level(f.xp), "can_change_fav", true, "allow_fav_team_change", true);
        if (self) {
            p.addProperty("credit", f.credit);
        }
        if (withCards) {
            JsonObject owned = new JsonObject();
            for (Map.Entry<String, long[]> e : f.cards.entrySet()) {
                owned.add(e.getKey(), Json.obj("count", e.getValue()[0], "ts", e.getValue()[1]));
            }
            p.add("cards", owned);
            p.add("cards_in_play", Json.pids(f.starters));
        }
        if (withAwards) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, long[]> e : f.awards.entrySet()) {
                list.add(Json.obj("id", e.getKey(), "ts", e.getValue()[0], "o", e.getValue()[1] == 1 ? "yes" : "no"));
            }
            p.add("awards", list);
        }
        JsonObject fan = Json.obj("fan_name", f.name);
        if (self) {
            fan.addProperty("verified", f.verified ? "yes" : "no");
            fan.addProperty("pelnovan_auth", f.login());
        }
        fan.add("profile", p);
        return fan;
    }

    /** The short fan shape of friend lists, searches, trades and comment authors. */
    JsonObject mini(Fan f) {
        return Json.obj("fan_name", f.name, "img", f.img, "cs", collectionScore(f), "tr", f.traderRating(),
                "trc", f.ratingCount, "fav_team", f.group, "fav_id", f.group, "group_id", f.group);
    }

    JsonObject comment(Comment c, Fan viewer) {
        String flagged = c.flaggers.isEmpty() ? "no" : "yes";
        return Json.obj("id", c.id,
                "author", Json.obj("img", c.author.img, "fan_name", c.author.name, "cs", collectionScore(c.author),
                        "trc", c.author.ratingCount, "tr", c.author.traderRating(), "group_id", c.author.group),
                "f", flagged, "flagged", flagged, "l", c.likers.contains(viewer) ? "yes" : "no",
                "lc", c.baseLikes + c.likers.size(), "text", c.text, "mod", c.mod, "ts", c.ts);
    }

    /** Comments of one kind and target, newest first. */
    JsonArray comments(String kind, String target, Fan viewer, long sinceMod) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.kind.equals(kind) && (target == null || c.target.equals(target)) && c.mod >= sinceMod) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> -c.ts));
        JsonArray out = new JsonArray();
        for (Comment c : list) {
            out.add(comment(c, viewer));
        }
        return out;
    }

    Comment addComment(Fan author, String kind, String target, String text) {
        Comment c = new Comment();
        c.id = nextId("c");
        c.kind = kind;
        c.target = target;
        c.author = author;
        c.text = text;
        c.ts = now();
        c.mod = c.ts;
        comments.add(c);
        return c;
    }

    int commentCount(String kind, String target) {
        int n = 0;
        for (Comment c : comments) {
            if (c.kind.equals(kind) && c.target.equals(target)) {
                n++;
            }
        }
        return n;
    }

    JsonObject article(Article a, Fan viewer) {
        JsonObject o = Json.copy(a.data);
        o.remove("hours_ago");
        o.addProperty("cc", commentCount("article", a.id()));
        o.addProperty("lc", (int) Json.num(a.data, "lc", 0) + a.likers.size());
        o.addProperty("l", a.likers.contains(viewer) ? "yes" : "no");
        o.addProperty("views", a.views);
        o.addProperty("ts", Json.num(a.data, "ts", 0) == 0 ? a.mod : Json.num(a.data, "ts", 0));
        o.addProperty("mod", a.mod);
        return o;
    }

    /** The fans in a contest with their entries, best points first. */
    List<Map.Entry<Fan, Entry>> contestStandings(Contest c) {
        List<Map.Entry<Fan, Entry>> list = new ArrayList<>();
        for (Fan f : namedFans()) {
            Entry e = f.contests.get(c.id);
            if (e != null && !e.resigned) {
                list.add(Map.entry(f, e));
            }
        }
        list.sort(Comparator.comparingInt((Map.Entry<Fan, Entry> e) -> -e.getValue().points)
                .thenComparing(e -> e.getKey().name.toLowerCase()));
        return list;
    }

    /** A contest as JsonDataParser.parseContest reads it, seen by this fan. */
    JsonObject contest(Contest c, Fan viewer) {
        long now = now();
        Entry e = viewer == null ? null : viewer.contests.get(c.id);
        int status;
        if (e != null) {
            // enrolment (0) while the contest still takes fans, then warm-up (1) until it starts,
            // active (2) until it ends, complete (3) until its end time "et" a week later, then
            // expired (4, the History tab)
            status = now < c.close ? 0 : now < c.start ? 1 : now < c.end ? 2 : now < c.end + 7 * 86400 ? 3 : 4;
        } else {
            status = now < c.close ? 5 : 4;
        }
        List<Map.Entry<Fan, Entry>> standings = contestStandings(c);
        int rank = 1;
        JsonArray top = new JsonArray();
        for (int i = 0; i < standings.size(); i++) {
            Fan f = standings.get(i).getKey();
            if (f == viewer) {
                rank = i + 1;
            }
            if (i < 3) {
                top.add(Json.obj("n", f.name, "r", i + 1, "p", standings.get(i).getValue().points, "i", f.img));
            }
        }
        int claim = 0;
        if (e != null && status >= 3) {
            claim = e.claimed ? 2 : e.points > 0 && Json.objAt(c.data, "prize").size() > 0 ? 1 : 3;
        }
        JsonObject prize = prize(c, claim == 1 || claim == 2);
        JsonObject o = Json.obj("i", c.id, "n", Json.str(c.data, "n", ""), "dn", Json.str(c.data, "dn", ""),
                "f", standings.size() + Json.num(c.data, "other_fans", 0), "b", Json.num(c.data, "b", -1),
                "et", c.end + 7 * 86400, "c", c.close, "s", c.start, "e", c.end, "j", Json.num(c.data, "j", 0),
                "r", rank, "ldp", Json.write(Json.obj("ml", top)), "st", status, "pot", e == null ? -1 : e.points,
                "d", Json.num(c.data, "d", 0), "g", Json.num(c.data, "g", 0), "fpd", prize == null ? "" : Json.write(prize),
                "du", Json.num(c.data, "du", 0), "bl", Json.num(c.data, "bl", 0),
                "pc", e == null ? Json.num(c.data, "pc", 0) : e.plays, "cc", commentCount("contest", c.id),
                "gm", Json.write(Json.arrAt(c.data, "gm")), "ccp", claim,
                "pl", prize == null ? "[]" : Json.write(Json.arr(List.of(prize))),
                "q", e != null && e.resigned, "iacc", Json.num(c.data, "iacc", 0));
        if (e != null) {
            o.add("cip", Json.pids(e.cardsInPlay));
        }
        return o;
    }

    /**
     * The contest's prize as the app's Prize.parseList reads it ({"group", "type", "title",
     * "subtitle", "value", "earned"}), made from the reward the contest grants; null when none.
     */
    private static JsonObject prize(Contest c, boolean earned) {
        JsonObject reward = Json.objAt(c.data, "prize");
        if (reward.size() == 0) {
            return null;
        }
        String type;
        Object value;
        String subtitle;
        if (reward.has("cards")) {
            List<String> pids = Json.strings(Json.arrAt(reward, "cards"));
            type = "cards";
            value = pids.isEmpty() ? "" : pids.get(0);
            subtitle = pids.size() == 1 ? "1 card" : pids.size() + " cards";
        } else if (reward.has("award")) {
            type = "awards";
            value = Json.str(reward, "award", "");
            subtitle = "An award";
        } else if (reward.has("xp")) {
            type = "xp_points";
            value = "xp";
            subtitle = Json.num(reward, "xp", 0) + " XP";
        } else {
            type = "coins";
            value = Json.num(reward, "coins", 0);
            subtitle = value + " coins";
        }
        return Json.obj("group", "rank", "type", type, "title", Json.str(c.data, "prize_title", "Top 3"),
                "subtitle", subtitle, "value", value, "earned", earned);
    }

    /** A contest deck as JsonDataParser.fillDeck reads it: what the fan may play and what it holds. */
    JsonObject deck(Contest c, Fan fan) {
        Entry e = fan.contests.get(c.id);
        JsonObject eligible = new JsonObject();
        for (Map.Entry<String, long[]> owned : fan.cards.entrySet()) {
            eligible.addProperty(owned.getKey(), owned.getValue()[0]);
        }
        JsonArray inDeck = new JsonArray();
        if (e != null) {
            for (Map.Entry<String, Integer> d : e.deck.entrySet()) {
                inDeck.add(Json.obj(d.getKey(), d.getValue()));
            }
        }
        return Json.obj("id", "deck-" + c.id + "-" + fan.number, "eligible_cards", eligible,
                "constraints", Json.obj("card_instance_limit", Json.num(c.data, "du", 0) > 0 ? Json.num(c.data, "du", 0) : -1,
                        "deck_size_limit", Json.num(c.data, "deck_size", -1), "boost_max", Json.dbl(c.data, "boost_max", -1.0)),
                "cards", inDeck);
    }

    /** A trade as TradesFragment.parseTrades reads it; a pending trade past its time has expired. */
    JsonObject trade(Trade t) {
        if ("pending".equals(t.status) && t.exp < now()) {
            t.status = "expired";
            t.mod = now();
        }
        return Json.obj("tid", t.id, "status", t.status, "exp", t.exp, "cc", t.fromCards.size() + t.toCards.size(),
                "mod", t.mod,
                "to", Json.obj("fan", mini(t.to), "cards", Json.pids(t.toCards), "rating", t.toRating),
                "fro", Json.obj("fan", mini(t.from), "cards", Json.pids(t.fromCards), "rating", t.fromRating));
    }

    /** HmacSHA256 with the app's key, Base64 without a line end (as SignedRequest.verifySignature compares). */
    static String sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {"plays": "first second max", "ts", "sig"} signed over plays + ts + the device's X-DOH-UID. */
    JsonObject playParams(Api.Req req) {
        String plays = Json.str(seed, "plays", "30 60 5");
        String ts = Long.toString(now());
        String uid = req.header("x-doh-uid");
        return Json.obj("plays", plays, "ts", ts, "sig", sign(plays + ts + (uid.isEmpty() ? "null" : uid)));
    }

    /**
     * Applies a reward ({"coins": n} | {"cards": [pid]} | {"award": id} | {"xp": n}) to the fan and
     * answers it the way GiftClaimRequest.parseReward reads it.
     */
    JsonObject reward(Fan fan, JsonObject reward) {
        long now = now();
        if (reward.has("cards")) {
            List<String> pids = Json.strings(Json.arrAt(reward, "cards"));
            for (String pid : pids) {
                fan.addCard(pid, now);
            }
            return Json.obj("cards", Json.pids(pids));
        } else if (reward.has("award")) {
            String award = Json.str(reward, "award", "");
            fan.awards.putIfAbsent(award, new long[] {now, 0});
            return Json.obj("ai", award);
        } else if (reward.has("xp")) {
            fan.xp += (int) Json.num(reward, "xp", 0);
            return Json.obj("level", level(fan.xp));
        }
        int coins = (int) Json.num(reward, "coins", 0);
        fan.credit += coins;
        return Json.obj("coins", coins);
    }
}
