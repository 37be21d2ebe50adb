/*
 * Builds teams and cards that carry only the fields the adapter tests sort and filter on, leaving
 * the other constructor arguments empty or zero.
 */
package com.pelnovan.android.adapter;

import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;

/**
 * Cards and teams for the sort and filter tests.
 */
public final class TestCards {

    private TestCards() {
    }

    public static Team team(String id, String name, int sortOrder) {
        // The abbreviation is the name's first three letters in upper case, so Owls gives OWL. A
        // name shorter than three characters makes substring throw.
        return new Team(name.substring(0, 3).toUpperCase(), "", 0, 0, 0, id, "", "", name, "", "",
                0, null, true, "", "", sortOrder);
    }

    public static Player card(String id, String first, String last, Team team, String rarityId,
            String yearsPrinted) {
        Player card = new Player(id);
        card.setFirstName(first);
        card.setLastName(last);
        card.setTeam(team);
        card.setRarityId(rarityId);
        card.setYearsPrinted(yearsPrinted);
        card.setLifecycleStatus("");
        return card;
    }
}
