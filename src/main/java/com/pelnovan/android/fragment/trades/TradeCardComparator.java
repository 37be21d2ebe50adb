/*
 * Orders cards for the date-acquired sort by the trade timestamp in the adapter's
 * tradeInfoByPlayerId, then by first name, last name and player id. It reads the adapter's current
 * sortDirection on every comparison and flips the sign of whichever step decides the result.
 */
package com.pelnovan.android.fragment.trades;

import android.text.TextUtils;

import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;

import java.util.Comparator;

class TradeCardComparator implements Comparator<PlayerData>{

    final TradeCardAdapter adapter;

    TradeCardComparator(TradeCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(PlayerData lhs, PlayerData rhs) {
        return compareCards(lhs, rhs);
    }

    public int compareCards(PlayerData lhs, PlayerData rhs) {
        // order by timestamp; equal timestamps fall back on first name, last name and id.
        CardInfo lInfo = adapter.tradeInfoByPlayerId.get(lhs.getPlayerId());
        CardInfo rInfo = adapter.tradeInfoByPlayerId.get(rhs.getPlayerId());
        long lhst = lInfo.getTimestamp();
        long rhst = rInfo.getTimestamp();
        int result;
        // In ascending direction the newer timestamp comes first: lhs at 200 against rhs at 100
        // gives -1.
        if (rhst < lhst) {
            result = -1;
        } else if (lhst < rhst) {
            result = 1;
        } else {
            result = 0;
        }

        if (0 != result) {
            result = (adapter.sortDirection == SortDirection.ASCENDING ? result : -result);
            // not the same timestamp so we are done
            return result;
        }
        String left;
        String right;
        // fall back on first name, last name, id
        result = lhs.getFirstName().compareTo(rhs.getFirstName());
        if (0 != result) {
            result = (adapter.sortDirection == SortDirection.ASCENDING ? result : -result);
            return result;
        }
        left = lhs.getLastName();
        right = rhs.getLastName();
        // An empty or null last name sorts before a non-empty one, giving -1 in ascending order.
        // Two empty last names return 0 here and never reach the id comparison.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            result = TextUtils.isEmpty(left) ? (TextUtils.isEmpty(right) ? 0 : -1) : 1;
            result = (adapter.sortDirection == SortDirection.ASCENDING ? result : -result);
            return result;
        }
        result = left.compareTo(right);
        if (0 != result) {
            result = (adapter.sortDirection == SortDirection.ASCENDING ? result : -result);
            return result;
        }
        // compare ids when all else is identical for stability
        result = lhs.getPlayerId().compareTo(rhs.getPlayerId());
        result = (adapter.sortDirection == SortDirection.ASCENDING ? result : -result);
        return result;
    }

}
