/*
 * Exercises sign-up, sign-in and profile updates against the shared game server. It checks the
 * UserSession singleton, the local fan table and the server's own answers. Requests run with
 * execute() on the test thread, while commands go through run(), which waits for them before the
 * assertions.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnovan.android.api.signin.SignInRequest;
import com.pelnovan.android.request.account.SignUpRequest;
import com.pelnovan.android.util.UserSession;

import org.json.JSONObject;
import org.junit.Test;

/** Registering a guest, signing up with e-mail and signing in; the profile settings and team. */
public class AccountTest extends AgainstStandIn {

    @Test
    public void guestSignUpAndSignIn() throws Exception {
        UserSession session = UserSession.getInstance();
        // A sign-up with "anon" and null yields a guest fan with 300 credits, stored in the local
        // fan table under its name.
        new SignUpRequest(app, "anon", null).execute();
        String guest = session.getFanName();
        assertTrue(guest, guest.startsWith("Guest"));
        assertEquals(300, session.getCredits());
        assertEquals(guest, db.getFanDao().queryForId(guest).getFanName());

        String name = newFan("Acct");
        assertEquals(name, session.getFanName());
        assertEquals(name + "@example.com", server(name, "/fan/get_extra_info").getJSONObject("extra_info").getString("email"));

        session.setFanName(null);
        // Both values are cleared so that the asserts below can only pass on what the sign-in
        // stores.
        session.setJwt(null);
        new SignInRequest(app, name + "@example.com", "secret9", "pelnovan").execute();
        assertEquals(name, session.getFanName());
        assertTrue(session.getAuthToken().startsWith("jwt."));
        // g1 is the favourite team id that newFan gave the profile.
        assertEquals("g1", db.getFanDao().queryForId(name).getFavTeamId());
    }

    @Test
    public void settingsAndFavouriteTeam() throws Exception {
        String name = newFan("Settings");
        run(new CardAllCommand());
        // Both commands are submitted before a single wait. The team command passes c3, and the
        // server then reports class c3 with group g2, which is also the local favourite team id.
        run(new UpdateProfileCommand(false, false, "de"), new UpdateFavoriteTeamCommand("c3", "Comets"));

        assertFalse(UserSession.getInstance().isEmailOn());
        assertEquals("de", UserSession.getInstance().getLanguage());
        assertEquals("g2", db.getFanDao().queryForId(name).getFavTeamId());
        JSONObject profile = server(name, "/profile/show?fan_name=" + name).getJSONObject("fan").getJSONObject("profile");
        assertEquals("no", profile.getJSONObject("settings").getString("email_on"));
        assertEquals("de", profile.getJSONObject("settings").getString("lang"));
        assertEquals("c3", profile.getString("class"));
        assertEquals("g2", profile.getString("group_id"));
    }
}
