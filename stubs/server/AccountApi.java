// The plain stand-in for the game server: sign-up, sign-in, profiles, settings and the device paths.
package server;

import static server.Api.fail;
import static server.Api.ok;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class AccountApi {

    /**
     * The World whose fans, images and random source the handlers read and change.
     */
    private final World w;

    AccountApi(World world) {
        this.w = world;
    }

    /**
     * Map.put replaces any earlier handler for the same path. Both provider checks share
     * providerSignIn, which looks the fan up by a parameter named after the provider, for example
     * google_id.
     */
    void register(Map<String, Api.Route> routes) {
        routes.put("/fan/register_anon", this::registerAnon);
        routes.put("/fan/sign_up", this::signUp);
        routes.put("/fan/signin", this::signIn);
        routes.put("/fan/fb_check", r -> providerSignIn(r, "facebook"));
        routes.put("/fan/google_check", r -> providerSignIn(r, "google"));
        routes.put("/profile/create", this::createProfile);
        routes.put("/fan/convert_anon", this::convertAnon);
        routes.put("/fan/get_extra_info", this::extraInfo);
        routes.put("/fan/send_verify", this::sendVerify);
        routes.put("/profile/show", this::show);
        routes.put("/profile/update", this::update);
        routes.put("/profile/upload_image", this::uploadImage);
        routes.put("/profile/set_onboard_step", this::onboardStep);
        // Read back by tests only: the onboarding steps the fan has reported, in order.
        routes.put("/profile/onboard_steps", r -> Json.obj("onbd_steps", r.me().onboardSteps));
        routes.put("/device/open_app", r -> Json.copy(w.playParams(r)));
        routes.put("/device/register", this::registerDevice);
        routes.put("/device/show", this::showDevice);
        // Both paths share admDevice; the flag picks between adding and removing.
        routes.put("/register", r -> admDevice(r, true));
        routes.put("/unregister", r -> admDevice(r, false));
    }

    /** A new guest: a fresh fan name, the starting coins and cards. */
    private JsonObject registerAnon(Api.Req r) {
        // Retries until the name is free. nextInt(9000) gives 0 to 8999, so names run from
        // Guest1000 to Guest9999; for example, 234 gives Guest1234.
        String name;
        do {
            name = "Guest" + (1000 + w.random.nextInt(9000));
        } while (w.fan(name) != null);
        Fan fan = w.newFan(name);
        fan.anon = true;
        fan.deviceUid = r.p("deviceuid");
        fan.deviceToken = r.p("devicetoken");
        // The three flags sit in the slots that show fills with own profile, cards and awards.
        return Json.obj("fan", w.profile(fan, true, false, false), "jwt", w.issueToken(fan));
    }

    /** An e-mail or provider account without a profile yet; /profile/create names it. */
    private JsonObject signUp(Api.Req r) {
        // An empty auth_type means an e-mail and password account.
        String authType = r.p("auth_type").isEmpty() ? "pelnovan" : r.p("auth_type");
        String email = r.p("email");
        Fan fan;
        if ("pelnovan".equals(authType)) {
            if (!email.contains("@")) {
                throw fail(400, "Please enter a valid e-mail address.");
            }
            if (r.p("password").isEmpty()) {
                throw fail(400, "Please enter a password.");
            }
            if (w.fanByEmail(email) != null) {
                throw fail(400, 400, 10103, "An account already uses this e-mail address.");
            }
            // A null name marks an account without a profile, which signedIn and createProfile
            // test for.
            fan = w.newFan(null);
            fan.password = r.p("password");
        } else {
            // The id parameter is named after the type, so auth_type=facebook reads facebook_id.
            String id = r.p(authType + "_id");
            if (id.isEmpty()) {
                throw fail(400, "The sign-in service gave no account id.");
            }
            // Refused if the provider id is already linked, or if an e-mail address was given and
            // is already in use.
            if (w.fanByProvider(authType, id) != null || (!email.isEmpty() && w.fanByEmail(email) != null)) {
                throw fail(400, 400, 10103, "An account already exists for this sign-in.");
            }
            fan = w.newFan(null);
            fan.providerIds.put(authType, id);
            fan.realName = r.p("real_name");
            fan.deviceUid = r.p("deviceuid");
        }
        // An empty address is stored as null rather than as an empty string.
        fan.email = email.isEmpty() ? null : email;
        // No token is issued here; createProfile issues one once it has named the account.
        return Json.obj("fan", new JsonObject());
    }

    /** Sign-in with a fan name or e-mail address and password. */
    private JsonObject signIn(Api.Req r) {
        String identity = r.p("identity");
        // The identity is tried as an e-mail address first, then as a fan name.
        Fan fan = w.fanByEmail(identity);
        if (fan == null) {
            fan = w.fan(identity);
        }
        if (fan == null) {
            throw fail(404, "No account was found for that fan name or e-mail address.");
        }
        // A guest that never set a password signs in with any password.
        boolean guest = fan.anon && fan.password == null;
        // A non-guest with a null password, such as a provider-only account, never matches here,
        // so it fails.
        if (!guest && !r.p("password").equals(fan.password)) {
            throw fail(400, 401, 0, "The password is not correct.");
        }
        return signedIn(fan, identity);
    }

    private JsonObject providerSignIn(Api.Req r, String provider) {
        Fan fan = w.fanByProvider(provider, r.p(provider + "_id"));
        if (fan == null) {
            throw fail(404, "No account is linked to this sign-in yet.");
        }
        return signedIn(fan, fan.login());
    }

    /** The signed-in answer; an account without a profile gets a fan without a name. */
    private JsonObject signedIn(Fan fan, String login) {
        // An unnamed account gets only its login under pelnovan_auth instead of a profile, but
        // still gets a token.
        JsonObject fanJson = fan.name == null ? Json.obj("pelnovan_auth", login) : w.profile(fan, true, false, false);
        return Json.obj("jwt", w.issueToken(fan), "fan", fanJson);
    }

    /**
     * Names the account: the one of the provider id or e-mail sent, else the caller, else the
     * newest account without a profile, else a new one.
     */
    private JsonObject createProfile(Api.Req r) {
        // The fan is looked up in order: by provider id, by e-mail, by the provider id tried as an
        // e-mail address, then the caller, then the last unnamed fan in w.fans.
        String authType = r.p("auth_type");
        Fan fan = w.fanByProvider(authType, r.p(authType + "_id"));
        if (fan == null) {
            fan = w.fanByEmail(r.p("email"));
        }
        if (fan == null) {
            fan = w.fanByEmail(r.p(authType + "_id"));
        }
        if (fan == null) {
            fan = r.caller;
        }
        if (fan == null) {
            // The loop does not stop at the first match, so it keeps the last unnamed fan in list
            // order.
            for (Fan f : w.fans) {
                if (f.name == null) {
                    fan = f;
                }
            }
        }
        String name = r.p("fan_name");
        if (name.isEmpty()) {
            throw fail(400, "Please choose a fan name.");
        }
        Fan holder = w.fan(name);
        // A named full account is refused, but a guest may be renamed here.
        if (fan != null && fan.name != null && !fan.anon) {
            throw fail(400, 400, 20102, "This account already has a profile.");
        }
        // A fan re-sending the name it already holds passes this check.
        if (holder != null && holder != fan) {
            throw fail(400, "The fan name " + name + " is taken.");
        }
        if (fan == null) {
            fan = w.newFan(null);
            // The provider id is stored only for a real provider type, not for an empty type or
            // pelnovan.
            if (!authType.isEmpty() && !"pelnovan".equals(authType)) {
                fan.providerIds.put(authType, r.p(authType + "_id"));
            }
        }
        fan.name = name;
        // A found account's existing address is never overwritten, and an address without "@" is
        // ignored.
        if (!r.p("email").isEmpty() && fan.email == null && r.p("email").contains("@")) {
            fan.email = r.p("email");
        }
        if (r.has("real_name")) {
            fan.realName = r.p("real_name");
        }
        // Mail stays on unless email_on is exactly "no", so an absent parameter means on.
        fan.emailOn = !"no".equals(r.p("email_on"));
        if (!r.p("dob").isEmpty()) {
            // A malformed dob becomes 0 through parseLong.
            fan.dob = parseLong(r.p("dob"), 0);
        }
        w.setTeam(fan, r.p("group_id"), r.p("class_id"));
        return Json.obj("fan", w.profile(fan, true, false, false), "jwt", w.issueToken(fan));
    }

    /** A guest becomes a full account, keeping its cards and coins; it may take a new fan name. */
    private JsonObject convertAnon(Api.Req r) {
        // Without a caller, the guest is found by the fan_name sent.
        Fan fan = r.caller != null ? r.caller : w.fan(r.p("fan_name"));
        if (fan == null) {
            throw fail(404, "No guest account was found.");
        }
        String authType = r.p("auth_type").isEmpty() ? "pelnovan" : r.p("auth_type");
        String name = r.p("fan_name");
        // A name differing only in case keeps the current name; for example, guest1234 for
        // Guest1234 changes nothing.
        if (!name.isEmpty() && !name.equalsIgnoreCase(fan.name)) {
            if (w.fan(name) != null) {
                throw fail(400, "The fan name " + name + " is taken.");
            }
            fan.name = name;
        }
        if ("pelnovan".equals(authType)) {
            // The address may come as email or as auth_name (see Req.any).
            String email = r.any("email", "auth_name");
            if (!email.contains("@")) {
                throw fail(400, "Please enter a valid e-mail address.");
            }
            if (r.p("password").isEmpty()) {
                throw fail(400, "Please enter a password.");
            }
            Fan other = w.fanByEmail(email);
            if (other != null && other != fan) {
                throw fail(400, 400, 10103, "An account already uses this e-mail address.");
            }
            fan.email = email;
            fan.password = r.p("password");
        } else {
            // Here the provider id comes in auth_name, not in a <type>_id parameter as in sign_up.
            Fan other = w.fanByProvider(authType, r.p("auth_name"));
            if (other != null && other != fan) {
                throw fail(400, 400, 10103, "An account already exists for this sign-in.");
            }
            fan.providerIds.put(authType, r.p("auth_name"));
            if (r.p("email").contains("@")) {
                fan.email = r.p("email");
            }
        }
        // The guest flag is cleared only after every check has passed.
        fan.anon = false;
        fan.realName = r.p("real_name");
        fan.emailOn = !"no".equals(r.p("email_on"));
        // The team comes from fav_id here, where createProfile reads group_id.
        w.setTeam(fan, r.p("fav_id"), r.p("class_id"));
        return Json.obj("fan", w.profile(fan, true, false, false), "jwt", w.issueToken(fan));
    }

    private JsonObject extraInfo(Api.Req r) {
        Fan fan = r.caller;
        // A request without a caller gets an empty extra_info rather than a failure.
        if (fan == null) {
            return Json.obj("extra_info", new JsonObject());
        }
        // pid is the fan number with an F before it; for example, number 42 gives F42.
        return Json.obj("extra_info", Json.obj("pid", "F" + fan.number, "email", fan.email, "created", fan.joined,
                "apps", java.util.List.of("cards")));
    }

    /**
     * Sends the verification mail: here the link is the server's /verify?code=... page, printed to
     * standard output (GameServer.verificationLink gives it too); opening it marks the address
     * verified.
     */
    private JsonObject sendVerify(Api.Req r) {
        Fan fan = w.fanByEmail(r.p("email"));
        if (fan == null) {
            throw fail(404, "No account uses that e-mail address.");
        }
        // The first 8 characters of a random UUID are hex digits. A new code replaces any earlier
        // one.
        fan.verifyCode = UUID.randomUUID().toString().substring(0, 8);
        System.out.println("game server: verification mail to " + fan.email + ": /verify?code=" + fan.verifyCode);
        return ok();
    }

    /** Changes the caller's e-mail address (to be verified again). */
    JsonObject changeEmail(Api.Req r) {
        Fan fan = r.me();
        String email = r.p("email");
        if (!email.contains("@")) {
            throw fail(400, "Please enter a valid e-mail address.");
        }
        Fan other = w.fanByEmail(email);
        if (other != null && other != fan) {
            throw fail(400, 400, 10103, "An account already uses this e-mail address.");
        }
        // The same address in another case keeps the verified flag; a different address clears it.
        if (!email.equalsIgnoreCase(fan.email)) {
            fan.email = email;
            fan.verified = false;
        }
        return ok();
    }

    /** A fan's profile; with cards=yes its collection and cards in play, with awards=yes its awards. */
    private JsonObject show(Api.Req r) {
        // An empty fan_name shows the caller's own profile.
        Fan fan = r.p("fan_name").isEmpty() ? r.me() : w.fan(r.p("fan_name"));
        if (fan == null) {
            throw fail(404, "No fan named " + r.p("fan_name") + ".");
        }
        JsonObject userMsg = null;
        // The gift is paid only when fans view their own profile, and dailyGift is reset to 0, so
        // the next view pays nothing. For example, with a gift of 50 on streak 3 the message reads
        // "Day 3: 50 coins for coming back", with image coins50.
        if (fan == r.caller && fan.dailyGift > 0) {
            // the day's coins, given with the fan's own profile once
            fan.credit += fan.dailyGift;
            userMsg = Json.obj("credit", "yes", "title", "Daily coins", "message", "Day " + fan.dailyStreak + ": "
                    + fan.dailyGift + " coins for coming back", "sound_name", "coins", "image_name", "coins" + fan.dailyGift);
            fan.dailyGift = 0;
        }
        // user_msg stays null on a view without a gift.
        return Json.obj("fan", w.profile(fan, fan == r.caller, "yes".equals(r.p("cards")), "yes".equals(r.p("awards"))),
                "user_msg", userMsg);
    }

    /** Settings (email_on, sound_on, lang), the profile image (img) or the favourite team (fav_id). */
    private JsonObject update(Api.Req r) {
        Fan fan = r.me();
        if (r.has("email_on")) {
            // Once email_on is sent, any value other than "yes" turns mail off, unlike
            // createProfile's default of on.
            fan.emailOn = "yes".equals(r.p("email_on"));
        }
        if (r.has("sound_on")) {
            fan.soundOn = "yes".equals(r.p("sound_on"));
        }
        // Empty lang, img or fav_id values are skipped, so these settings cannot be cleared
        // through this path.
        if (!r.p("lang").isEmpty()) {
            fan.lang = r.p("lang");
        }
        if (!r.p("img").isEmpty()) {
            fan.img = r.p("img");
        }
        if (!r.p("fav_id").isEmpty()) {
            // fav_id is passed in both team slots of setTeam.
            w.setTeam(fan, r.p("fav_id"), r.p("fav_id"));
        }
        return ok();
    }

    /**
     * A profile photo (the PNG body) under the image id "img": served back at the fan's image
     * address, /images/fans/NAME/ID.png; /profile/update img=ID then makes it the profile image.
     */
    private JsonObject uploadImage(Api.Req r) {
        Fan fan = r.me();
        if (r.p("img").isEmpty() || r.body.length == 0) {
            throw fail(400, "No image was sent.");
        }
        // A second upload under the same img id replaces the first image.
        w.images.put("/images/fans/" + fan.name + "/" + r.p("img") + ".png", r.body);
        return ok();
    }

    private JsonObject onboardStep(Api.Req r) {
        Fan fan = r.me();
        if (!r.p("onbd_steps").isEmpty()) {
            // Steps are appended in order, and repeats are kept.
            fan.onboardSteps.add(r.p("onbd_steps"));
        }
        return ok();
    }

    private JsonObject registerDevice(Api.Req r) {
        // Without a caller nothing is stored, but the answer is still ok.
        if (r.caller != null) {
            r.caller.deviceToken = r.p("devicetoken");
            r.caller.deviceUid = r.p("deviceuid");
            r.caller.pushAlert = r.p("pushalert");
        }
        return ok();
    }

    /** Amazon push ids sent by the app's ADM messenger (GET /register or /unregister?device=...). */
    private final java.util.Set<String> admDevices = new java.util.LinkedHashSet<>();

    /**
     * The set is shared by all fans and keeps insertion order. Adding a known id or removing an
     * unknown one changes nothing.
     */
    private JsonObject admDevice(Api.Req r, boolean add) {
        if (add) {
            admDevices.add(r.p("device"));
        } else {
            admDevices.remove(r.p("device"));
        }
        return ok();
    }

    /** What the server holds for push: the caller's device token and setting, and the Amazon ids. */
    private JsonObject showDevice(Api.Req r) {
        Fan fan = r.me();
        return Json.obj("devicetoken", fan.deviceToken, "deviceuid", fan.deviceUid, "pushalert", fan.pushAlert,
                "adm", Json.arr(admDevices));
    }

    /**
     * Surrounding spaces are trimmed, so " 42 " gives 42; an empty or non-numeric string gives
     * def.
     */
    static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
