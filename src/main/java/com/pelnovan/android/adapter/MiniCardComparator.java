/*
 * Orders PlayerData for MiniCardAdapter by the adapter's sortType and sortDirection. Both are read
 * again on every comparison, so a sort uses whatever values the adapter holds at that moment. Each
 * case of the switch compares its own keys and returns as soon as they differ, in most places
 * negating the result for descending order. On a tie the case breaks out, and a shared tiebreak
 * compares first name, last name, rarity and finally player id. Missing teams, heats, positions,
 * rarities and last names each get a fixed place before or after present values.
 */
package com.pelnovan.android.adapter;

import android.text.TextUtils;

import com.crashlytics.android.f;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;

import java.util.Comparator;

class MiniCardComparator implements Comparator<PlayerData> {
    /**
     * Supplies sortType and sortDirection; the comparator keeps no sort state of its own.
     */
    final MiniCardAdapter adapter;

    MiniCardComparator(MiniCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(PlayerData first, PlayerData second) {
        return comparePlayers(first, second);
    }

    /**
     * Returns a negative, zero or positive int in the Comparator style. Each case leaves the
     * switch only when its keys tie, and the tiebreak after it then overwrites result.
     */
    public int comparePlayers(PlayerData one, PlayerData two) {
        int result = 0;
        switch (adapter.sortType) {
            case CLUB: {
                Team oneClub = Team.getTeamById(one.getTeamId());
                Team twoClub = Team.getTeamById(two.getTeamId());
                // A player whose team is not found sorts after one that has a team, and this
                // placement is returned without applying sortDirection. Two missing teams compare
                // as equal and never reach the name tiebreak.
                if (oneClub == null && twoClub == null) {
                    f.a(new RuntimeException("Team was null for players with ids " + one.getPlayerId() + " and " + two.getPlayerId()));
                    return 0;
                } else if (oneClub == null) {
                    f.a(new RuntimeException("Team was null for player with id " + one.getPlayerId()));
                    return 1;
                } else if (twoClub == null) {
                    f.a(new RuntimeException("Team was null for player with id " + two.getPlayerId()));
                    return -1;
                }
                int clubOne = oneClub.getSortOrder();
                int clubTwo = twoClub.getSortOrder();

                // A lower team sortOrder comes first in ascending order, e.g. sortOrder 2 against
                // 5 gives -1.
                if (clubOne < clubTwo) result = -1;
                else if (clubTwo < clubOne) result = 1;
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case CLASSIFICATION: {
                String first = Classification.getById(one.getClassificationId()).getName();
                String second = Classification.getById(two.getClassificationId()).getName();
                // Classification names compare with String.compareTo, which is case-sensitive and
                // goes by character code, so "B" sorts before "a".
                result = first.compareTo(second);
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case DUPLICATES: {
                int oneCount = one.getFanCardCount();
                int twoCount = two.getFanCardCount();
                // The comparisons are swapped so that the player with more fan cards comes first
                // in ascending order: counts 4 and 1 give -1.
                if (twoCount < oneCount) result = -1;
                else if (oneCount < twoCount) result = 1;
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case HEAT_INDEX: {
                // first sort by year
                result = one.getYearPrinted().compareTo(two.getYearPrinted());
                // Year order is inverted relative to the other keys: in ascending order the
                // greater year string comes first, because compareTo's result is negated there.
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? -result : result;
                }
                // then sort by heat
                Heat oneHeat = one.getHeat();
                Heat twoHeat = two.getHeat();
                if (oneHeat != null && twoHeat != null) {
                    int oneIndex = oneHeat.getSortOrder();
                    int twoIndex = twoHeat.getSortOrder();
                    if (oneIndex < twoIndex) result = -1;
                    else if (twoIndex < oneIndex) result = 1;
                    if (result != 0) {
                        return adapter.sortDirection == SortDirection.DESCENDING ? -result : result;
                    }
                } else {
                    // With one heat missing, the player that has a heat gets 1 and sorts after the
                    // other in ascending order. When both are missing, result is still 0 from the
                    // year tie and 0 is returned, so heat rank and names are never compared.
                    if (oneHeat != null) result = 1;
                    else if (twoHeat != null) result = -1;
                    return adapter.sortDirection != SortDirection.ASCENDING ? -result : result;
                }
                // if still tied, sort by heat rank
                int oneRank = one.getHeatRank();
                int twoRank = two.getHeatRank();
                // A lower heat rank comes first in ascending order, e.g. ranks 1 and 3 give -1.
                if (oneRank < twoRank) result = -1;
                else if (twoRank < oneRank) result = 1;
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case MATCHES: {
                // first sort by start time; a missing (zero) start time flips the order
                Team oneClub = Team.getTeamById(one.getTeamId());
                Team twoClub = Team.getTeamById(two.getTeamId());
                // A missing team sorts after a present one regardless of direction, and two
                // missing teams compare as equal.
                if (oneClub == null || twoClub == null) {
                    return oneClub == null ? (twoClub == null ? 0 : 1) : -1;
                }
                Long oneKickoff = Team.getTeamById(one.getTeamId()).getCg_startTime();
                Long twoKickoff = Team.getTeamById(two.getTeamId()).getCg_startTime();
                result = oneKickoff.compareTo(twoKickoff);
                // Negating whenever either start time is zero pushes a zero start after a nonzero
                // one in ascending order: 0 against 500 compares as -1 and becomes 1. Two zero
                // times still compare as equal.
                if (oneKickoff == 0 || twoKickoff == 0) {
                    result = -result;
                }
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }

                // then sort by team name
                String oneOpponent;
                Team oneTeam = Team.getTeamById(one.getTeamId());
                if (oneTeam.getCanBeFavTeam() && !oneTeam.isCg_isHomeTeam()) {
                    // away team, so use the opponent's name
                    Team opponent = Team.getTeamById(oneTeam.getCg_opponentTeamId());
                    oneOpponent = opponent == null ? "" : opponent.getName();
                } else {
                    // otherwise use the player's own team
                    oneOpponent = oneTeam.getName();
                }
                String twoOpponent;
                Team twoTeam = Team.getTeamById(two.getTeamId());
                if (twoTeam.getCanBeFavTeam() && !twoTeam.isCg_isHomeTeam()) {
                    // away team, so use the opponent's name
                    Team opponent = Team.getTeamById(twoTeam.getCg_opponentTeamId());
                    twoOpponent = opponent == null ? "" : opponent.getName();
                } else {
                    // otherwise use the player's own team
                    twoOpponent = twoTeam.getName();
                }
                // Names compare case-sensitively. An away team whose opponent is not found uses
                // the empty string, which sorts before any non-empty name.
                result = oneOpponent.compareTo(twoOpponent);
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }

                // then sort by heat
                Heat oneHeat = one.getHeat();
                Heat twoHeat = two.getHeat();
                // Missing heats are handled as in HEAT_INDEX: a player with a heat sorts after one
                // without it in ascending order, and two missing heats return 0 without reaching
                // the name tiebreak.
                if (oneHeat == null || twoHeat == null) {
                    if (oneHeat != null) result = 1;
                    else if (twoHeat != null) result = -1;
                    return adapter.sortDirection != SortDirection.ASCENDING ? -result : result;
                }
                int oneIndex = oneHeat.getSortOrder();
                int twoIndex = twoHeat.getSortOrder();
                // A lower heat sortOrder comes first in ascending order.
                if (oneIndex < twoIndex) result = -1;
                else if (twoIndex < oneIndex) result = 1;
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case POSITION: {
                SportPosition onePosition = one.getPosition();
                SportPosition twoPosition = two.getPosition();
                if (onePosition != null && twoPosition != null) {
                    int oneIndex = onePosition.getSortOrder();
                    int twoIndex = twoPosition.getSortOrder();
                    if (oneIndex < twoIndex) result = -1;
                    else if (twoIndex < oneIndex) result = 1;
                    if (result != 0) {
                        return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                    }
                } else {
                    // Here the player with a position sorts first in ascending order, the reverse
                    // of the missing-heat rule. Two missing positions return 0.
                    if (onePosition != null) result = -1;
                    else if (twoPosition != null) result = 1;
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case RARITY: {
                Rarity oneRarity = one.getRarity();
                Rarity twoRarity = two.getRarity();
                if (oneRarity != null && twoRarity != null) {
                    int oneIndex = oneRarity.getSortOrder();
                    int twoIndex = twoRarity.getSortOrder();
                    if (oneIndex < twoIndex) result = -1;
                    else if (twoIndex < oneIndex) result = 1;
                    if (result != 0) {
                        return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                    }
                } else {
                    // As with positions, a present rarity sorts before a missing one in ascending
                    // order, and two missing rarities return 0.
                    if (oneRarity != null) result = -1;
                    else if (twoRarity != null) result = 1;
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case SEASON_PTS: {
                // first sort by the season
                String onePrinted = one.getYearPrinted();
                String twoPrinted = two.getYearPrinted();
                // The year key is compared with the arguments swapped and returned without
                // sortDirection, so the greater year string comes first in both directions. Only
                // the points that follow react to direction.
                result = twoPrinted.compareTo(onePrinted);
                if (result != 0) {
                    return result;
                }

                // then sort the season points
                int onePoints = one.getSeasonPoints();
                int twoPoints = two.getSeasonPoints();
                // More season points come first in ascending order: 120 against 80 gives -1.
                if (twoPoints < onePoints) result = -1;
                else if (onePoints < twoPoints) result = 1;
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            case BOOST: {
                float oneBoost = one.getBoost();
                float twoBoost = two.getBoost();
                // A larger boost comes first in ascending order, e.g. 1.5 against 1.2 gives -1.
                // Equal floats fall through to the names.
                if (twoBoost < oneBoost) result = -1;
                else if (oneBoost < twoBoost) result = 1;
                if (result != 0) {
                    return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                break;
            }
            default:
                break;
        }

        // Shared tiebreak for every case that ended in a tie, including unknown sort types that
        // reach it through default. result is overwritten here, so nothing from the switch carries
        // over.
        result = one.getFirstName().compareTo(two.getFirstName());
        if (result != 0) {
            return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
        }
        String oneLast = one.getLastName();
        String twoLast = two.getLastName();
        if (!TextUtils.isEmpty(oneLast) && !TextUtils.isEmpty(twoLast)) {
            result = oneLast.compareTo(twoLast);
            if (result != 0) {
                return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
            }
        } else {
            // An empty or null last name sorts before a present one in ascending order. When both
            // are empty, result stays 0 and the pair is reported equal without checking rarity or
            // id.
            if (TextUtils.isEmpty(oneLast)) {
                if (!TextUtils.isEmpty(twoLast)) result = -1;
            } else {
                result = 1;
            }
            return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
        }
        Rarity oneRarity = one.getRarity();
        Rarity twoRarity = two.getRarity();
        if (oneRarity != null && twoRarity != null) {
            int oneIndex = oneRarity.getSortOrder();
            int twoIndex = twoRarity.getSortOrder();
            // In this tiebreak a lower rarity sortOrder comes first in ascending order, matching
            // the RARITY case.
            if (oneIndex < twoIndex) result = -1;
            else if (twoIndex < oneIndex) result = 1;
            if (result != 0) {
                return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
            } else {
                // Player id is the last key, so once both rarities are present, players with
                // different ids never compare as equal.
                result = one.getPlayerId().compareTo(two.getPlayerId());
                return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
            }
        } else {
            // Here a missing rarity sorts before a present one in ascending order, the reverse of
            // the RARITY case. Two missing rarities return 0.
            if (oneRarity == null) {
                if (twoRarity != null) result = -1;
            } else {
                result = 1;
            }
            return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
        }
    }
}
