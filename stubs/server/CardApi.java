// The plain stand-in for the game server: the card catalogue, collection, awards, bulletins, store, melder and onboarding paths.
package server;

import static server.Api.fail;
import static server.Api.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CardApi {

    private final World w;

    CardApi(World world) {
        this.w = world;
    }

    void register(Map<String, Api.Route> routes) {
        routes.put("/card/all", this::cardAll);
        routes.put("/card/info", this::cardInfo);
        routes.put("/card/start", this::start);
        routes.put("/profile/lock_cards", r -> lock(r, true));
        routes.put("/profile/unlock_cards", r -> lock(r, false));
        routes.put("/profile/starters_points", this::startersPoints);
        routes.put("/award/list", this::awardList);
        routes.put("/award/check", this::awardCheck);
        routes.put("/award/set_opened", this::awardOpened);
        routes.put("/bulletin/all", this::bulletins);
        routes.put("/store/claim_gift", this::claimGift);
        routes.put("/store/unified_store", r -> stores("stores", null));
        routes.put("/store/card_packs", r -> stores("stores", r.p("cid")));
        routes.put("/store/unified_onboarding", r -> stores("onboarding_stores", null));
        routes.put("/store/buy_pack", this::buyPack);
        routes.put("/store/check_purchase_status", this::checkPurchase);
        routes.put("/meld/get_required_cards", this::requiredCards);
        routes.put("/meld/meld", this::meld);
        routes.put("/onboarding/data", this::onboardingData);
    }

    /** A catalogue card without the server's own keys. */
    private static JsonObject card(JsonObject c) {
        JsonObject o = Json.copy(c);
        o.remove("pts");
        return o;
    }

    /**
     * The whole catalogue; "groups" comes before "cards" because the app's streaming parser looks
     * each card's group up as it reads it.
     */
    private JsonObject cardAll(Api.Req r) {
        JsonArray cards = new JsonArray();
        for (JsonObject c : w.cards.values()) {
            cards.add(card(c));
        }
        return Json.obj("timestamp", System.currentTimeMillis(), "status_code", "200", "status_msg", "OK",
                "parallels", Json.arrAt(w.seed, "parallels"), "sets", Json.arrAt(w.seed, "sets"),
                "heats", Json.arrAt(w.seed, "heats"), "groups", Json.arrAt(w.seed, "groups"), "games", games(), "cards", cards);
    }

    /** The matches of the game center, their start ("ts", seconds) set from the seed's hours from now. */
    private JsonArray games() {
        JsonArray games = new JsonArray();
        for (JsonObject g : Json.objects(Json.arrAt(w.seed, "games"))) {
            JsonObject o = Json.copy(g);
            o.remove("start_hours");
            o.addProperty("ts", World.now() + Json.num(g, "start_hours", 0) * 3600);
            games.add(o);
        }
        return games;
    }

    /** One card with its recent points ("pts"). */
    private JsonObject cardInfo(Api.Req r) {
        JsonObject c = w.cards.get(r.p("cid"));
        if (c == null) {
            throw fail(404, "No card " + r.p("cid") + ".");
        }
        JsonObject o = card(c);
        JsonArray pts = new JsonArray();
        long now = World.now();
        for (JsonObject p : Json.objects(Json.arrAt(c, "pts"))) {
            pts.add(Json.obj("p", Json.num(p, "p", 0), "d", Json.str(p, "d", ""), "ts", now - Json.num(p, "days_ago", 1) * 86400));
        }
        o.add("pts", pts);
        JsonArray list = new JsonArray();
        list.add(o);
        return Json.obj("cards", list);
    }

    /** The fan's new cards in play (player_ids, "" for none). */
    private JsonObject start(Api.Req r) {
        Fan fan = r.me();
        List<String> pids = r.list("player_ids");
        if (!fan.owns(pids)) {
            throw fail(400, "You can only play cards you own.");
        }
        fan.starters.clear();
        fan.starters.addAll(pids);
        return Json.obj("play_params", w.playParams(r));
    }

    /** Locks or unlocks cards; answers the whole locked list. */
    private JsonObject lock(Api.Req r, boolean lock) {
        Fan fan = r.me();
        List<String> pids = r.list("player_ids");
        if (lock) {
            for (String pid : pids) {
                if (fan.count(pid) == 0) {
                    throw fail(400, "You can only lock cards you own.");
                }
            }
            int after = fan.locked.size();
            for (String pid : pids) {
                after += fan.locked.contains(pid) ? 0 : 1;
            }
            if (after > fan.lockedMax) {
                throw fail(400, "You can not have more than " + fan.lockedMax + " locked cards.");
            }
            fan.locked.addAll(pids);
        } else {
            fan.locked.removeAll(pids);
        }
        return Json.obj("locked_cards", new ArrayList<>(fan.locked));
    }

    private JsonObject startersPoints(Api.Req r) {
        Fan fan = r.me();
        return Json.obj("points_this_week", fan.pointsWeek, "play_params", w.playParams(r));
    }

    private JsonObject awardList(Api.Req r) {
        return Json.obj("award_kinds", Json.arrAt(w.seed, "award_kinds"), "timestamp", System.currentTimeMillis());
    }

    /** Grants the award when the fan owns every card it names, with its coins. */
    private JsonObject awardCheck(Api.Req r) {
        Fan fan = r.me();
        JsonObject award = w.awards.get(r.p("award_id"));
        if (award == null) {
            throw fail(404, "No award " + r.p("award_id") + ".");
        }
        if (!fan.awards.containsKey(r.p("award_id"))) {
            for (String pid : Json.strings(Json.arrAt(award, "card_ids"))) {
                if (fan.count(pid) == 0) {
                    throw fail(400, "You do not have all the cards of this award yet.");
                }
            }
            fan.awards.put(r.p("award_id"), new long[] {World.now(), 0});
            fan.credit += (int) Json.num(award, "coins", 0);
        }
        return ok();
    }

    private JsonObject awardOpened(Api.Req r) {
        long[] owned = r.me().awards.get(r.p("award_id"));
        if (owned == null) {
            throw fail(400, "You do not have this award.");
        }
        owned[1] = 1;
        return ok();
    }

    /** The bulletins in force, each marked claimed when this fan has claimed its gift. */
    private JsonObject bulletins(Api.Req r) {
        JsonArray list = new JsonArray();
        long now = World.now();
        for (JsonObject b : w.bulletins.values()) {
            JsonObject o = Json.copy(b);
            o.remove("reward");
            o.remove("hours_ago");
            o.addProperty("publish", now - Json.num(b, "hours_ago", 1) * 3600);
            o.addProperty("claimed", r.caller != null && r.caller.claimedGifts.contains(Json.str(b, "id", "")));
            list.add(o);
        }
        return Json.obj("bulletin", list);
    }

    private JsonObject claimGift(Api.Req r) {
        Fan fan = r.me();
        String id = r.p("gift_id");
        JsonObject b = w.bulletins.get(id);
        if (b == null || !Json.bool(b, "gift", false)) {
            throw fail(404, "There is no gift here.");
        }
        if (!fan.claimedGifts.add(id)) {
            throw fail(400, "You have already claimed this gift.");
        }
        JsonObject answer = w.reward(fan, Json.objAt(b, "reward"));
        answer.addProperty("bulletin", id);
        return answer;
    }

    /** The stores; with a card id only the stores whose packs can hold that card (all when none do). */
    private JsonObject stores(String key, String cardId) {
        JsonArray all = Json.arrAt(w.seed, key);
        if (cardId == null || cardId.isEmpty()) {
            return Json.obj("stores", all);
        }
        JsonArray some = new JsonArray();
        for (JsonObject store : Json.objects(all)) {
            for (JsonObject product : Json.objects(Json.arrAt(store, "products"))) {
                if (Json.strings(Json.arrAt(product, "pool")).contains(cardId)) {
                    some.add(store);
                    break;
                }
            }
        }
        return Json.obj("stores", some.size() > 0 ? some : all);
    }

    /** Spends the pack's coins and adds its cards, drawn from the pack's pool. */
    private JsonObject buyPack(Api.Req r) {
        Fan fan = r.me();
        JsonObject product = w.products.get(r.p("code"));
        if (product == null || Json.arrAt(product, "pool").size() == 0) {
            throw fail(404, "That pack is not for sale.");
        }
        int cost = (int) Json.num(product, "cost", 0);
        if (fan.credit < cost) {
            throw fail(400, "Not enough coins.");
        }
        fan.credit -= cost;
        List<String> pool = Json.strings(Json.arrAt(product, "pool"));
        List<String> drawn = new ArrayList<>();
        long now = World.now();
        for (int i = 0; i < Json.num(product, "cards", 1); i++) {
            String pid = pool.get(w.random.nextInt(pool.size()));
            drawn.add(pid);
            fan.addCard(pid, now);
        }
        return Json.obj("credit", fan.credit, "cards", Json.pids(drawn));
    }

    /** A coin purchase made in the store app: adds the coins of that product. */
    private JsonObject checkPurchase(Api.Req r) {
        Fan fan = r.me();
        JsonObject product = w.products.get(r.p("product_id"));
        if (product == null || !"coin".equals(Json.str(product, "kind", ""))) {
            throw fail(400, "Unknown product " + r.p("product_id") + ".");
        }
        String order = r.any("order_id", "purchase_token");
        if (!order.isEmpty() && !w.orders.add(order)) {
            throw fail(403, "This purchase was already recorded.");
        }
        fan.credit += (int) Json.num(product, "amount", 0);
        return Json.obj("product", Json.obj("credit", fan.credit));
    }

    private List<JsonObject> meldsFor(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Json.objects(Json.arrAt(w.seed, "melds"))) {
            if (id.equals(Json.str(m, "target", "")) || id.equals(Json.str(m, "i", ""))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The melds that make the target card (tcid): their required cards ("ca"). */
    private JsonObject requiredCards(Api.Req r) {
        JsonArray melds = new JsonArray();
        long now = World.now();
        for (JsonObject m : meldsFor(r.p("tcid"))) {
            melds.add(Json.obj("e", now + Json.num(m, "hours", 24) * 3600, "i", Json.str(m, "i", ""),
                    "c", Json.num(m, "c", 1), "ca", Json.objAt(m, "ca")));
        }
        return Json.obj("melds", melds);
    }

    /** Uses up the required cards; on a win (the meld's chance) adds the target card. */
    private JsonObject meld(Api.Req r) {
        Fan fan = r.me();
        List<JsonObject> melds = meldsFor(r.p("meld_id"));
        if (melds.isEmpty()) {
            throw fail(400, 400, 16454, "This meld is no longer offered.");
        }
        JsonObject m = melds.get(0);
        List<String> need = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : Json.objAt(m, "ca").entrySet()) {
            for (int i = 0; i < e.getValue().getAsInt(); i++) {
                need.add(e.getKey());
            }
        }
        if (!fan.owns(need)) {
            throw fail(400, 400, 16453, "You do not have the cards this meld needs.");
        }
        for (String pid : need) {
            fan.removeCard(pid);
        }
        boolean win = w.random.nextDouble() < Json.dbl(m, "chance", 1.0);
        String target = Json.str(m, "target", "");
        if (win) {
            fan.addCard(target, World.now());
        }
        return Json.obj("win", win, "meld", Json.pids(win ? List.of(target) : List.of()));
    }

    /** The practice deck and the two example fans of the onboarding play. */
    private JsonObject onboardingData(Api.Req r) {
        JsonObject o = Json.objAt(w.seed, "onboarding");
        JsonObject deck = Json.copy(Json.objAt(o, "deck"));
        Fan fan1 = w.fan(Json.str(o, "fan1", ""));
        Fan fan2 = w.fan(Json.str(o, "fan2", ""));
        if (fan1 == null || fan2 == null) {
            throw fail(500, "The onboarding fans are missing from the seed.");
        }
        return Json.obj("deck", deck, "fan1", w.profile(fan1, false, true, false), "fan2", w.profile(fan2, false, true, false));
    }
}
