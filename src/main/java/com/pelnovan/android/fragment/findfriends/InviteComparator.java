/*
 * Puts uninvited players before invited ones and orders by player id within each group, reading
 * the adapter's current invited set at compare time.
 */
package com.pelnovan.android.fragment.findfriends;

import java.util.Comparator;

class InviteComparator implements Comparator {
 final InviteAdapter adapter;

    InviteComparator(InviteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareItems((InviteItem) object1, (InviteItem) object2);
    }

    public int compareItems(InviteItem item1, InviteItem item2) {
        boolean firstInvited = adapter.invitedIds.contains(item1.getPlayerId());
        if (firstInvited == adapter.invitedIds.contains(item2.getPlayerId())) {
            return item1.getPlayerId().compareTo(item2.getPlayerId());
        } else {
            // Example: uninvited "b" against invited "a" gives -1, so "b" comes first even though
            // "a" sorts earlier by id.
            return (firstInvited ? 1 : -1);
        }
    }
}
