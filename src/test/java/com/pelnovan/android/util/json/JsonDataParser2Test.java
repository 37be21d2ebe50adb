/*
 * Feeds hand-built JSON through JsonDataParser2.parseResponse against the shared
 * PelnovanDatabaseHelper singleton, then reads the results back. Cards come back as Players from
 * the DAO, groups through the DAO or Team.getTeamById, and lists from the returned CardAllData.
 * group and card build minimal valid objects. Each test varies one thing: key order, number-valued
 * fields, missing or extra keys, or unknown keys. A failed parse is checked both by the thrown
 * exception and by the absence of the card's row.
 */
package com.pelnovan.android.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pelnovan.android.database.CardAllData;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.testsupport.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The rules of the streaming /card/all parser: the order of the top-level keys, ids read as
 * strings while every number arrives as a double, and the optional keys. Each test uses ids of its
 * own, since the database and the in-memory maps outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonDataParser2Test {

    /**
     * Runs once, before the first test of the class.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    /** A group with one classification, without the optional "ofn" and "c". */
    private static String group(String id) {
        // The classification id is the group id plus c, so group("007") yields classification
        // 007c, which idsStayStringsWhileNumbersComeAsDoubles reads back.
        return "{\"id\":\"" + id + "\",\"n\":\"Team " + id + "\",\"nn\":\"T\",\"o\":0,\"abbr\":\"T\",\"active\":true,"
                + "\"ifn\":\"t\",\"classifications\":[{\"id\":\"" + id + "c\",\"n\":\"C\",\"nn\":\"C\",\"abbr\":\"C\","
                + "\"o\":0,\"ifn\":\"c\",\"active\":true}]}";
    }

    /** A card with its required keys only, and the given extra keys. */
    private static String card(String id, String group, String extra) {
        // extra is pasted just before the closing brace, so it must start with a comma or be
        // empty. The exact text ,"h":"h" is cut out by the optional-keys test, and c 250, px 1.5,
        // ft 13 and pid 01 are the values asserted elsewhere, so changes here must keep them.
        return "{\"id\":\"" + id + "\",\"nm\":\"Card " + id + "\",\"nn\":\"N\",\"ifn\":\"i\",\"pid\":\"01\",\"cls\":\"c\","
                + "\"det\":\"D\",\"c\":250,\"set\":\"s\",\"px\":1.5,\"lcs\":\"active\",\"cn\":\"1\",\"ft\":13,\"bt\":2,"
                + "\"group\":\"" + group + "\",\"a\":1,\"t\":\"T\",\"pmin\":1,\"pmax\":9,\"h\":\"h\",\"series\":[\"se\"]"
                + extra + "}";
    }

    private static CardAllData parse(String json) throws Exception {
        // The bytes are UTF-8. The singleton helper means rows written here outlive the test.
        return JsonDataParser2.parseResponse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)),
                PelnovanDatabaseHelper.getInstance());
    }

    private static Player stored(String id) throws Exception {
        // queryForId gives null when no row has that id, which is what the assertNull checks rely
        // on.
        return PelnovanDatabaseHelper.getInstance().getPlayerDao().queryForId(id);
    }

    @Test
    public void aCardNeedsItsGroupReadBeforeIt() throws Exception {
        // Groups come before cards, the order that binds a card to a group read in the same
        // response.
        parse("{\"groups\":[" + group("ko1") + "],\"cards\":[" + card("ko-a", "ko1", "") + "]}");
        assertEquals("Team ko1", stored("ko-a").getTeamName());
        assertEquals("Team ko1", PelnovanDatabaseHelper.getInstance().getTeamDao().queryForId("ko1").getName());

        // Cards first: a group known from an earlier catalogue still binds the card ...
        parse("{\"cards\":[" + card("ko-b", "ko1", "") + "],\"groups\":[" + group("ko1") + "]}");
        // Group ko1 was stored by the first parse of this test, which is why the cards-first order
        // still succeeds here.
        assertEquals("ko1", stored("ko-b").getTeamId());

        // ... but a card of a group not read yet fails the parse and is not stored.
        assertThrows(RuntimeException.class, () ->
                parse("{\"cards\":[" + card("ko-c", "ko2", "") + "],\"groups\":[" + group("ko2") + "]}"));
        // Neither the card nor the group that follows it is stored, so the parse stopped before
        // reaching the groups array.
        assertNull(stored("ko-c"));
        assertNull(Team.getTeamById("ko2"));
    }

    @Test
    public void idsStayStringsWhileNumbersComeAsDoubles() throws Exception {
        // The timestamp exceeds the int range, so it must be read as a long. The ids 007 and 0042
        // would lose their leading zeros if read as numbers.
        CardAllData data = parse("{\"timestamp\":1700000000123,\"groups\":[" + group("007") + "],"
                + "\"cards\":[" + card("0042", "007", ",\"yr\":2015,\"rc\":{\"0041\":2}") + "]}");
        assertEquals(1700000000123L, data.getTimestamp());
        Player card = stored("0042");
        assertEquals("007", card.getTeamId());
        assertEquals("01", card.getRarityId());
        assertEquals("007c", data.getClassificationList().get(0).getId());
        // 250 arrives as the double 250.0 and is stored as the int 250.
        assertEquals(250, card.getCardCount());
        assertEquals(2015, card.getYear());
        assertEquals(1.5f, card.getBoost(), 0f);
        // Front template 13 is the second card mask.
        assertEquals(13, card.getFrontTemplate());
        assertEquals(1, card.getCardMaskTemplateId());
        // rc is stored as id:value text. The value is compared through Double.valueOf, so both 2
        // and 2.0 pass, since numbers arrive as doubles.
        String[] required = card.getDestinyDictionary().split(":");
        assertEquals("0041", required[0]);
        assertEquals(2.0, Double.valueOf(required[1]), 0.0);
    }

    @Test
    public void optionalKeysTakeTheirDefaultsAndRequiredOnesFailTheParse() throws Exception {
        // Both cards share one cards array. op-a has only the required keys; op-b adds every
        // optional one.
        parse("{\"groups\":[" + group("op1") + "],\"cards\":[" + card("op-a", "op1", "")
                + "," + card("op-b", "op1", ",\"k\":\"kw\",\"m\":1,\"sfn\":\"snd\",\"ps\":true") + "]}");
        Player bare = stored("op-a");
        assertEquals("", bare.getKeywords());
        assertFalse(bare.isMeldable());
        assertEquals(0, bare.getYear());
        // The fixed default sound id that the parser gives a card without sfn.
        assertEquals("s-56aa40874a78d9438785271d-1453998215", bare.getSoundId());
        assertFalse(bare.getPlaySound());
        Player full = stored("op-b");
        assertEquals("kw", full.getKeywords());
        assertTrue(full.isMeldable());
        assertEquals("snd", full.getSoundId());
        assertTrue(full.getPlaySound());
        // A group without a colour is shown in FF00FF.
        Team team = Team.getTeamById("op1");
        assertEquals(0xFF, team.getColorRed());
        assertEquals(0, team.getColorGreen());
        assertEquals(0xFF, team.getColorBlue());

        // Without the required heat ("h") the card is refused.
        String noHeat = card("op-c", "op1", "").replace(",\"h\":\"h\"", "");
        // Group op1 is already stored from the first parse, so the heat key is the only reason
        // this parse can fail.
        assertThrows(Exception.class, () -> parse("{\"groups\":[" + group("op1") + "],\"cards\":[" + noHeat + "]}"));
        assertNull(stored("op-c"));
    }

    @Test
    public void unknownKeysAreSkippedAndRaritiesHaveTwoNames() throws Exception {
        // status_code, extra and more are unknown keys. extra hides a cards key inside an array,
        // and the parser must skip it rather than take it for the top-level cards. more is a
        // nested empty array.
        CardAllData data = parse("{\"status_code\":200,\"extra\":{\"a\":[1,{\"cards\":[]}]},"
                + "\"rarities\":[{\"id\":\"rx1\",\"n\":\"Rx\",\"o\":7}],"
                + "\"groups\":[" + group("sk1") + "],\"more\":[[]],\"cards\":[" + card("sk-a", "sk1", "") + "]}");
        assertEquals("rx1", data.getRarityList().get(0).getId());
        // The sort order comes from the rarity's o key, here 7.
        assertEquals(7, data.getRarityList().get(0).getSortOrder());
        // The real cards array, coming after the skipped keys, is still read and bound to group
        // sk1.
        assertEquals("sk1", stored("sk-a").getTeamId());
    }
}
