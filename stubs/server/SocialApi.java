// The plain stand-in for the game server: friends, ignored fans, reports, search, leaderboards, comments and news.
package server;

import static server.Api.fail;
import static server.Api.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SocialApi {

    private final World w;

    SocialApi(World world) {
        this.w = world;
    }

    void register(Map<String, Api.Route> routes) {
        routes.put("/friend/list", this::friendList);
        routes.put("/fan/add_friends", r -> friends(r, true));
        routes.put("/fan/remove_friends", r -> friends(r, false));
        routes.put("/fan/add_ignored", r -> ignore(r, true));
        routes.put("/fan/remove_ignored", r -> ignore(r, false));
        routes.put("/fan/report", this::report);
        routes.put("/fan/search", this::search);
        routes.put("/leaderboard/all", this::leaderboards);
        routes.put("/comment/fan_feed", r -> Json.obj("comments", w.comments("shout_out", null, r.caller, 0)));
        routes.put("/comment/friend_shouts", this::friendShouts);
        routes.put("/comment/contest", r -> Json.obj("comments", w.comments("contest", r.p("contest_id"), r.caller, 0)));
        routes.put("/comment/article", r -> Json.obj("comments",
                w.comments("article", r.p("article_id"), r.caller, AccountApi.parseLong(r.p("mod"), 0))));
        routes.put("/comment/add", this::addComment);
        routes.put("/comment/like", r -> mark(r, true));
        routes.put("/comment/flag", r -> mark(r, false));
        routes.put("/news/list", r -> news(r, false));
        routes.put("/news/tips", r -> news(r, true));
        routes.put("/article/details", r -> Json.obj("article", w.article(article(r), r.caller)));
        routes.put("/article/like", this::likeArticle);
        routes.put("/article/viewed", this::viewArticle);
    }

    private Fan self(Api.Req r) {
        if (r.caller == null && w.fan(r.p("fan_name")) != null) {
            return w.fan(r.p("fan_name"));
        }
        return r.me();
    }

    private JsonObject friendList(Api.Req r) {
        JsonArray list = new JsonArray();
        for (Fan f : self(r).friends) {
            list.add(w.mini(f));
        }
        return Json.obj("friends", list);
    }

    /** Adds or removes the fans named in "friends" (comma-separated). */
    private JsonObject friends(Api.Req r, boolean add) {
        Fan fan = self(r);
        List<String> names = r.list("friends");
        for (String name : names) {
            Fan other = w.fan(name);
            if (other == null) {
                throw fail(404, "No fan named " + name + ".");
            }
            if (other == fan) {
                throw fail(400, "You can not add yourself as a friend.");
            }
            if (add) {
                fan.friends.add(other);
            } else {
                fan.friends.remove(other);
            }
        }
        return ok();
    }

    private JsonObject ignore(Api.Req r, boolean add) {
        Fan fan = self(r);
        Fan other = w.fan(r.p("ignored"));
        if (other == null) {
            throw fail(404, "No fan named " + r.p("ignored") + ".");
        }
        if (add && other != fan) {
            fan.ignored.add(other);
        } else {
            fan.ignored.remove(other);
        }
        return ok();
    }

    private JsonObject report(Api.Req r) {
        Fan reported = w.fan(r.p("fan_name"));
        if (reported == null) {
            throw fail(404, "No fan named " + r.p("fan_name") + ".");
        }
        reported.reports.add(Json.obj("by", r.caller == null ? "" : r.caller.name, "reason", r.p("reason"),
                "notes", r.p("notes"), "ts", World.now()));
        return ok();
    }

    /** Fans whose name holds the term, the caller left out. */
    private JsonObject search(Api.Req r) {
        String term = r.p("term").toLowerCase();
        JsonArray list = new JsonArray();
        for (Fan f : w.namedFans()) {
            if (f != r.caller && !f.name.equalsIgnoreCase(r.p("fan_name")) && f.name.toLowerCase().contains(term)
                    && list.size() < 25) {
                list.add(w.mini(f));
            }
        }
        return Json.obj("fans", list);
    }

    /** Per period ("this_week", "last_week", "season") the friends and everyone pages. */
    private JsonObject leaderboards(Api.Req r) {
        Fan fan = r.caller != null ? r.caller : w.fan(r.p("fan_name"));
        JsonObject periods = new JsonObject();
        for (String period : new String[] {"this_week", "last_week", "season"}) {
            JsonObject pages = new JsonObject();
            List<String> kinds = new ArrayList<>();
            if (fan != null) {
                kinds.add("friends");
                pages.add("friends", rows(period, w.friendsAndSelf(fan)));
            }
            kinds.add("everyone");
            pages.add("everyone", rows(period, w.namedFans()));
            periods.add(period, Json.obj("kinds", kinds, "leaderboards", pages));
        }
        return Json.obj("fans", periods);
    }

    private JsonArray rows(String period, List<Fan> among) {
        JsonArray rows = new JsonArray();
        List<Fan> sorted = w.standings(period, among);
        for (int i = 0; i < sorted.size() && i < 50; i++) {
            rows.add(w.leaderboardRow(sorted.get(i), period, i + 1));
        }
        return rows;
    }

    /** Shout-outs of the caller and the fans it counts as friends. */
    private JsonObject friendShouts(Api.Req r) {
        JsonArray all = w.comments("shout_out", null, r.caller, 0);
        if (r.caller == null) {
            return Json.obj("comments", all);
        }
        List<String> names = new ArrayList<>();
        for (Fan f : w.friendsAndSelf(r.caller)) {
            names.add(f.name);
        }
        JsonArray some = new JsonArray();
        for (JsonObject c : Json.objects(all)) {
            if (names.contains(Json.str(Json.objAt(c, "author"), "fan_name", ""))) {
                some.add(c);
            }
        }
        return Json.obj("comments", some);
    }

    /** A new comment: kind shout_out, contest (contest_id), article (article_id) or trade (trade_id). */
    private JsonObject addComment(Api.Req r) {
        Fan fan = r.me();
        String text = r.p("text");
        if (text.isEmpty()) {
            throw fail(400, "Please write something first.");
        }
        String kind = r.p("kind").isEmpty() ? "shout_out" : r.p("kind");
        String target = "";
        switch (kind) {
            case "contest":
                target = r.p("contest_id");
                if (!w.contests.containsKey(target)) {
                    throw fail(404, "No contest " + target + ".");
                }
                break;
            case "article":
                World.Article article = article(r);
                article.mod = World.now();
                target = article.id();
                break;
            case "trade":
                target = r.any("trade_id", "tid");
                World.Trade trade = w.trades.get(target);
                if (trade == null || (trade.from != fan && trade.to != fan)) {
                    throw fail(404, "No trade " + target + ".");
                }
                trade.mod = World.now();
                break;
            default:
                kind = "shout_out";
        }
        World.Comment c = w.addComment(fan, kind, target, text);
        return Json.obj("comment", w.comment(c, fan));
    }

    /** Like (the caller's like) or flag a comment. */
    private JsonObject mark(Api.Req r, boolean like) {
        Fan fan = r.me();
        for (World.Comment c : w.comments) {
            if (c.id.equals(r.p("comment_id"))) {
                (like ? c.likers : c.flaggers).add(fan);
                c.mod = World.now();
                return ok();
            }
        }
        throw fail(404, "No comment " + r.p("comment_id") + ".");
    }

    private World.Article article(Api.Req r) {
        World.Article a = w.articles.get(r.p("article_id"));
        if (a == null) {
            throw fail(404, "No article " + r.p("article_id") + ".");
        }
        return a;
    }

    /** Articles (or tips) changed since mod (secs). */
    private JsonObject news(Api.Req r, boolean tips) {
        long since = AccountApi.parseLong(r.p("mod"), 0);
        JsonArray list = new JsonArray();
        for (World.Article a : w.articles.values()) {
            if ("yes".equals(Json.str(a.data, "tip", "no")) == tips && a.mod >= since) {
                list.add(w.article(a, r.caller));
            }
        }
        return Json.obj("articles", list, "timestamp", System.currentTimeMillis());
    }

    private JsonObject likeArticle(Api.Req r) {
        World.Article a = article(r);
        if (a.likers.add(r.me())) {
            a.mod = World.now();
        }
        return ok();
    }

    private JsonObject viewArticle(Api.Req r) {
        World.Article a = article(r);
        a.views++;
        return ok();
    }
}
