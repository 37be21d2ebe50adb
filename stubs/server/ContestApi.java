// The plain stand-in for the game server: contests, their leaderboards and decks.
package server;

import static server.Api.fail;
import static server.Api.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContestApi {

    private final World w;

    ContestApi(World world) {
        this.w = world;
    }

    void register(Map<String, Api.Route> routes) {
        routes.put("/contest/list", this::list);
        routes.put("/contest/details", r -> Json.obj("contest", w.contest(contest(r), r.caller)));
        routes.put("/contest/join", this::join);
        routes.put("/contest/quit", this::quit);
        routes.put("/contest/claim", this::claim);
        routes.put("/contest/cards_in_play", this::cardsInPlay);
        routes.put("/contest/starters_points", this::startersPoints);
        routes.put("/contest/invite", this::invite);
        routes.put("/leaderboard/contest", this::leaderboard);
        routes.put("/deck/contest", r -> w.deck(contest(r), r.me()));
        routes.put("/deck/update", this::updateDeck);
    }

    private World.Contest contest(Api.Req r) {
        World.Contest c = w.contests.get(r.p("contest_id"));
        if (c == null) {
            throw fail(404, "No contest " + r.p("contest_id") + ".");
        }
        return c;
    }

    /** The contests still open to join and the caller's own. */
    private JsonObject list(Api.Req r) {
        JsonArray joinable = new JsonArray();
        JsonArray mine = new JsonArray();
        for (World.Contest c : w.contests.values()) {
            if (r.caller != null && r.caller.contests.containsKey(c.id)) {
                mine.add(w.contest(c, r.caller));
            } else if (World.now() < c.close) {
                joinable.add(w.contest(c, r.caller));
            }
        }
        return Json.obj("contests", Json.obj("joinable_contests", joinable, "users_contests", mine),
                "timestamp", System.currentTimeMillis());
    }

    /** Joins while enrolment is open, paying the join cost ("j"). */
    private JsonObject join(Api.Req r) {
        Fan fan = r.me();
        World.Contest c = contest(r);
        World.Entry entry = fan.contests.get(c.id);
        if (entry != null && !entry.resigned) {
            throw fail(400, "You are already in this contest.");
        }
        if (entry == null) {
            if (World.now() >= c.close) {
                throw fail(400, "This contest is closed.");
            }
            long max = Json.num(c.data, "b", -1);
            if (max > 0 && w.contestStandings(c).size() + Json.num(c.data, "other_fans", 0) >= max) {
                throw fail(400, "This contest is full.");
            }
            int cost = (int) Json.num(c.data, "j", 0);
            if (fan.credit < cost) {
                throw fail(400, "Not enough coins.");
            }
            fan.credit -= cost;
            entry = new World.Entry();
            entry.plays = (int) Json.num(c.data, "pc", 0);
            fan.contests.put(c.id, entry);
        }
        entry.resigned = false;
        return Json.obj("contest", w.contest(c, fan));
    }

    private JsonObject quit(Api.Req r) {
        World.Entry entry = r.me().contests.get(contest(r).id);
        if (entry == null) {
            throw fail(400, "You are not in this contest.");
        }
        entry.resigned = true;
        return ok();
    }

    /** The prize of a finished contest the caller scored in; answered like a gift. */
    private JsonObject claim(Api.Req r) {
        Fan fan = r.me();
        World.Contest c = contest(r);
        World.Entry entry = fan.contests.get(c.id);
        if (entry == null || World.now() < c.end) {
            throw fail(400, "There is no prize to claim yet.");
        }
        if (entry.claimed) {
            throw fail(400, "You have already claimed this prize.");
        }
        if (entry.points <= 0 || Json.objAt(c.data, "prize").size() == 0) {
            throw fail(400, "This contest gave you no prize.");
        }
        entry.claimed = true;
        return w.reward(fan, Json.objAt(c.data, "prize"));
    }

    /** The deck's slots in play ("x" = empty) and the plays left (p). */
    private JsonObject cardsInPlay(Api.Req r) {
        Fan fan = r.me();
        World.Entry entry = fan.contests.get(contest(r).id);
        if (entry == null) {
            throw fail(400, "You are not in this contest.");
        }
        List<String> pids = new ArrayList<>();
        for (String pid : r.list("player_ids")) {
            if (!"x".equals(pid)) {
                pids.add(pid);
            }
        }
        if (!fan.owns(pids)) {
            throw fail(400, "You can only play cards you own.");
        }
        entry.cardsInPlay.clear();
        entry.cardsInPlay.addAll(pids);
        if (!r.p("p").isEmpty()) {
            entry.plays = (int) AccountApi.parseLong(r.p("p"), entry.plays);
        }
        return Json.obj("plays_left", entry.plays);
    }

    /** The caller's rank, plays, points and cards in play in one contest (top level, beside "contest"). */
    private JsonObject startersPoints(Api.Req r) {
        World.Contest c = contest(r);
        JsonObject contest = w.contest(c, r.caller);
        JsonObject o = Json.obj("contest", contest, "r", contest.get("r"), "pc", contest.get("pc"), "pot", contest.get("pot"),
                "ldp", contest.get("ldp"));
        o.add("cip", contest.has("cip") ? contest.get("cip") : new JsonArray());
        return o;
    }

    private JsonObject invite(Api.Req r) {
        World.Contest c = contest(r);
        c.invited.addAll(r.list("invitees"));
        return ok();
    }

    private JsonObject leaderboard(Api.Req r) {
        World.Contest c = contest(r);
        JsonArray rows = new JsonArray();
        int rank = 0;
        for (Map.Entry<Fan, World.Entry> e : w.contestStandings(c)) {
            Fan f = e.getKey();
            rows.add(Json.obj("n", f.name, "r", ++rank, "p", e.getValue().points, "i", f.img, "fid", f.name, "fav_id", f.group));
        }
        return Json.obj("leaderboards_contest", rows, "timestamp", System.currentTimeMillis());
    }

    /** Stores the deck sent as [{"pid": count}, ...]; answers the deck. */
    private JsonObject updateDeck(Api.Req r) {
        Fan fan = r.me();
        World.Contest c = contest(r);
        World.Entry entry = fan.contests.get(c.id);
        if (entry == null) {
            throw fail(400, "You are not in this contest.");
        }
        JsonElement parsed;
        try {
            parsed = Json.parse(r.p("cards").isEmpty() ? "[]" : r.p("cards"));
        } catch (RuntimeException e) {
            throw fail(400, "The deck could not be read.");
        }
        if (!parsed.isJsonArray()) {
            throw fail(400, "The deck could not be read.");
        }
        entry.deck.clear();
        for (JsonObject slot : Json.objects(parsed.getAsJsonArray())) {
            for (Map.Entry<String, JsonElement> e : slot.entrySet()) {
                entry.deck.merge(e.getKey(), e.getValue().getAsInt(), Integer::sum);
            }
        }
        return w.deck(c, fan);
    }
}
