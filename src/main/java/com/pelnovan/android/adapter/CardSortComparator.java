/*
 * Orders player cards for the melder adapter. Every comparison reads the adapter's current sort
 * type, sort direction and needed counts. DEFAULT compares rarity sort order and FEWEST_REMAINING
 * compares remaining counts. Ties in either mode, and any other sort type, fall through to a name
 * and id chain. Each raw result is negated for descending order.
 */
package com.pelnovan.android.adapter;

import android.text.TextUtils;

import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.util.Rarity;

import java.util.Comparator;

class CardSortComparator implements Comparator {

    final MelderCardAdapter adapter;
    /**
     * Holds the current step's raw comparison. Each step overwrites it, and it is only read within
     * the same call.
     */
    int result;

    CardSortComparator(MelderCardAdapter melderCardAdapter){

        adapter = melderCardAdapter;
        result = 0;

    }

    @Override
    public int compare(Object one, Object two){

        return compareCards((PlayerData)one, (PlayerData)two);
    }

    public int compareCards(PlayerData card1, PlayerData card2) {

        PlayerData a;
        PlayerData b;
        int retVal;

        switch(adapter.sortType) {
            case DEFAULT:
                a = card1;
                b = card2;

                Rarity ar = a.getRarity();
                Rarity br = b.getRarity();

                if( ar != null && br != null ){
                    int aOrder = ar.getSortOrder();
                    int bOrder = br.getSortOrder();

                    result = aOrder < bOrder ? -1 : bOrder < aOrder ? 1 : 0;

                    if (result != 0)
                    {
                        return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                    }
                    // Only two non-null, equal rarities reach the name chain. Two null rarities,
                    // or a null against a set one, return below without a name tie-break.
                    break;

                }else if( ar == null && br == null ){

                    result = 0;

                }else{

                    // Exactly one rarity is null here. A null rarity ranks before a set one in
                    // ascending order, so (null, set) gives -1.
                    if( ar != null ){

                        result = 1;

                    }else{

                        result = -1;
                    }
                }

                return adapter.sortDirection == SortDirection.ASCENDING ? result : -result;

            case FEWEST_REMAINING:

                a = card1;
                b = card2;

                // A player with no needed-count entry counts as zero remaining. With needs {p1: 3}
                // in ascending order, a card for p2 sorts before p1.
                int aRem = adapter.getNeededCounts().get(a.getPlayerId()) == null ? 0 : adapter.getNeededCounts().get(a.getPlayerId());
                int bRem = adapter.getNeededCounts().get(b.getPlayerId()) == null ? 0 : adapter.getNeededCounts().get(b.getPlayerId());

                result = aRem < bRem ? -1 : bRem < aRem ? 1 : 0;

                if (result != 0)
                {
                    return adapter.getSortDirection() == SortDirection.ASCENDING ? result : -result;
                }
                break;

            default:
                break;
        }

        // The tie-break chain is first name, then last name when both are non-empty, then player
        // id.
        a = card1;
        b = card2;
        result = a.getFirstName().compareTo(b.getFirstName());

        if (result != 0)
        {
            retVal = adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
        }
        else
        {
            String aLastName = a.getLastName();
            String bLastName = b.getLastName();

            if (!TextUtils.isEmpty(aLastName) && !TextUtils.isEmpty(bLastName))
            {
                result = aLastName.compareTo(bLastName);

                if (result != 0)
                {
                    retVal = adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
                else
                {
                    result = a.getPlayerId().compareTo(b.getPlayerId());
                    retVal = adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
                }
            }
            else
            {
                // At least one last name is empty here. An empty last name sorts before a
                // non-empty one in ascending order, and two empty ones compare equal without
                // reaching the player id.
                result = 0;
                if (TextUtils.isEmpty(aLastName))
                {
                    if (!TextUtils.isEmpty(bLastName))
                    {
                        result = -1;
                    }
                }
                else
                {
                    result = 1;
                }

                retVal = adapter.sortDirection == SortDirection.ASCENDING ? result : -result;
            }
        }

        return retVal;
    }

}
