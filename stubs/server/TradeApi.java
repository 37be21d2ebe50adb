// The plain stand-in for the game server: trade offers, answers, ratings, details and trading partners.
package server;

import static server.Api.fail;
import static server.Api.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TradeApi {

    private final World w;

    TradeApi(World world) {
        this.w = world;
    }

    void register(Map<String, Api.Route> routes) {
        routes.put("/trade/list", this::list);
        routes.put("/trade/details", this::details);
        routes.put("/trade/offer", this::offer);
        routes.put("/trade/accept", this::accept);
        routes.put("/trade/cancel", r -> end(r, true));
        routes.put("/trade/decline", r -> end(r, false));
        routes.put("/trade/rate", this::rate);
        routes.put("/trade/owners", this::owners);
    }

    private Fan self(Api.Req r) {
        return r.caller == null && w.fan(r.p("fan_name")) != null ? w.fan(r.p("fan_name")) : r.me();
    }

    private World.Trade trade(Api.Req r, Fan fan) {
        World.Trade t = w.trades.get(r.any("trade_id", "tid"));
        if (t == null || (t.from != fan && t.to != fan)) {
            throw fail(404, "No trade " + r.any("trade_id", "tid") + ".");
        }
        return t;
    }

    private static boolean rateable(World.Trade t, Fan fan) {
        int given = t.from == fan ? t.fromRating : t.toRating;
        return given == 0 && ("accepted".equals(t.status) || ("declined".equals(t.status) && t.to == fan));
    }

    /** The caller's trades: pending, accepted, canceled (declined, canceled, expired) and rateable, newest first. */
    private JsonObject list(Api.Req r) {
        Fan fan = self(r);
        JsonArray pending = new JsonArray();
        JsonArray accepted = new JsonArray();
        JsonArray canceled = new JsonArray();
        JsonArray rateable = new JsonArray();
        List<World.Trade> mine = new ArrayList<>();
        for (World.Trade t : w.trades.values()) {
            if (t.from == fan || t.to == fan) {
                mine.add(t);
            }
        }
        mine.sort(Comparator.comparingLong((World.Trade t) -> -t.created));
        for (World.Trade t : mine) {
            JsonObject json = w.trade(t);
            ("pending".equals(t.status) ? pending : "accepted".equals(t.status) ? accepted : canceled).add(json);
            if (rateable(t, fan)) {
                rateable.add(json);
            }
        }
        return Json.obj("pending", pending, "accepted", accepted, "canceled", canceled, "rateable", rateable);
    }

    private JsonObject details(Api.Req r) {
        World.Trade t = trade(r, self(r));
        JsonObject json = w.trade(t);
        json.add("comments", w.comments("trade", t.id, r.caller, 0));
        return Json.obj("trade", json);
    }

    private static List<String> cards(JsonObject side) {
        List<String> pids = new ArrayList<>();
        for (JsonObject c : Json.objects(Json.arrAt(side, "cards"))) {
            pids.add(Json.str(c, "pid", ""));
        }
        return pids;
    }

    private static void checkTradable(Fan fan, List<String> pids) {
        if (!fan.owns(pids)) {
            throw fail(400, fan.name + " does not have all of those cards any more.");
        }
        for (String pid : pids) {
            if (fan.locked.contains(pid) && fan.count(pid) <= 1) {
                throw fail(400, "Locked cards can not be traded.");
            }
        }
    }

    /**
     * A new offer from "trade" = {"to": [{"name", "cards"}], "from": {"name", "cards"}, "comment"}:
     * one pending trade per partner. counter_id names the trade it answers (that one is declined),
     * or the fan's own trade it modifies (that one is canceled).
     * A partner that accepts at once (auto_accept in the seed) or an onboarding trade is accepted
     * immediately.
     */
    private JsonObject offer(Api.Req r) {
        Fan fan = self(r);
        JsonObject desc;
        try {
            JsonElement parsed = Json.parse(r.any("trade", "desc", "offer"));
            desc = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(400, "The trade offer could not be read.");
        }
        List<String> offered = cards(Json.objAt(desc, "from"));
        checkTradable(fan, offered);
        List<JsonObject> partners = Json.objects(Json.arrAt(desc, "to"));
        if (partners.isEmpty() && desc.has("to") && desc.get("to").isJsonObject()) {
            partners.add(desc.getAsJsonObject("to"));
        }
        if (partners.isEmpty()) {
            throw fail(400, "Please choose a fan to trade with.");
        }
        List<World.Trade> made = new ArrayList<>();
        for (JsonObject p : partners) {
            Fan partner = w.fan(Json.str(p, "name", Json.str(p, "fan_name", "")));
            if (partner == null || partner == fan) {
                throw fail(404, "No fan named " + Json.str(p, "name", "") + ".");
            }
            List<String> requested = cards(p);
            checkTradable(partner, requested);
            if (offered.isEmpty() && requested.isEmpty()) {
                throw fail(400, "A trade needs at least one card.");
            }
            World.Trade t = new World.Trade();
            t.id = w.nextId("t");
            t.from = fan;
            t.to = partner;
            t.fromCards.addAll(offered);
            t.toCards.addAll(requested);
            t.created = World.now();
            t.mod = t.created;
            t.exp = t.created + 3 * 86400;
            made.add(t);
        }
        World.Trade countered = w.trades.get(r.p("counter_id"));
        if (countered != null && "pending".equals(countered.status) && countered.to == fan) {
            countered.status = "declined";
            countered.mod = World.now();
        } else if (countered != null && "pending".equals(countered.status) && countered.from == fan) {
            countered.status = "canceled"; // a modified offer replaces the fan's own
            countered.mod = World.now();
        }
        JsonArray out = new JsonArray();
        for (World.Trade t : made) {
            w.trades.put(t.id, t);
            if (!Json.str(desc, "comment", "").isEmpty()) {
                w.addComment(fan, "trade", t.id, Json.str(desc, "comment", ""));
            }
            if (t.to.autoAccept || "yes".equals(r.p("onboarding"))) {
                swap(t);
            }
            out.add(w.trade(t));
        }
        return Json.obj("trades", out);
    }

    /** Swaps the cards of a pending trade and marks it accepted. */
    private void swap(World.Trade t) {
        checkTradable(t.from, t.fromCards);
        checkTradable(t.to, t.toCards);
        long now = World.now();
        for (String pid : t.fromCards) {
            t.from.removeCard(pid);
            t.to.addCard(pid, now);
        }
        for (String pid : t.toCards) {
            t.to.removeCard(pid);
            t.from.addCard(pid, now);
        }
        t.status = "accepted";
        t.mod = now;
    }

    private JsonObject accept(Api.Req r) {
        Fan fan = self(r);
        World.Trade t = trade(r, fan);
        w.trade(t);
        if (!"pending".equals(t.status)) {
            throw fail(400, "This trade is no longer open.");
        }
        if (t.to != fan) {
            throw fail(400, "Only the fan the trade was offered to can accept it.");
        }
        swap(t);
        return Json.obj("trade", w.trade(t));
    }

    /** The sender cancels its offer; the receiver declines it (either path does what the caller's side allows). */
    private JsonObject end(Api.Req r, boolean cancel) {
        Fan fan = self(r);
        World.Trade t = trade(r, fan);
        w.trade(t);
        if (!"pending".equals(t.status)) {
            throw fail(400, "This trade is no longer open.");
        }
        t.status = t.from == fan ? "canceled" : "declined";
        t.mod = World.now();
        return ok();
    }

    /** The caller rates its partner of an accepted (or declined) trade with 1 to 5 stars. */
    private JsonObject rate(Api.Req r) {
        Fan fan = self(r);
        World.Trade t = trade(r, fan);
        int rating = (int) AccountApi.parseLong(r.p("rating"), 0);
        if (rating < 1 || rating > 5) {
            throw fail(400, "Please give one to five stars.");
        }
        if (!rateable(t, fan)) {
            throw fail(400, "You can not rate this trade.");
        }
        Fan partner = t.from == fan ? t.to : t.from;
        if (t.from == fan) {
            t.fromRating = rating;
        } else {
            t.toRating = rating;
        }
        partner.ratingSum += rating;
        partner.ratingCount++;
        t.mod = World.now();
        return ok();
    }

    /** Other fans who have a tradable copy of one of the cards (player_ids); every other fan when none is named. */
    private JsonObject owners(Api.Req r) {
        Fan fan = r.caller != null ? r.caller : w.fan(r.p("fan_name"));
        List<String> pids = r.list("player_ids", "pids", "cards");
        JsonArray list = new JsonArray();
        for (Fan other : w.namedFans()) {
            if (other == fan || (fan != null && fan.ignored.contains(other))) {
                continue;
            }
            String match = pids.isEmpty() ? "" : null;
            for (String pid : pids) {
                if (other.count(pid) > (other.locked.contains(pid) ? 1 : 0)) {
                    match = pid;
                    break;
                }
            }
            if (match != null) {
                JsonObject o = w.mini(other);
                o.addProperty("cid", match);
                o.addProperty("pid", match);
                o.addProperty("cvt", w.completedTrades(other));
                list.add(o);
            }
        }
        return Json.obj("fans", list);
    }
}
