/*
 * Shows invite candidates in two sticky-header sections, not invited and invited, based on a set
 * of invited player ids. Whenever that set or the item list is replaced, the items are sorted with
 * InviteComparator, which reads invitedIds from this adapter, and then the filter is run again so
 * the new order shows. Header ids and header text are worked out from the same set, so the
 * sections follow the sort.
 */
package com.pelnovan.android.fragment.findfriends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class InviteAdapter extends FriendsAdapter implements StickyListHeadersAdapter {

    /**
     * Player ids that count as invited; InviteComparator reads this set as well as the header
     * methods.
     */
    HashSet<String> invitedIds;

    public InviteAdapter(Context context, int resource, List<InviteItem> items) {
        super(context, resource, items);
        invitedIds = new HashSet<>();

    }

    /**
     * Takes a comma-separated list, so "a,b,a" gives the set {a, b}, while null or empty clears
     * it; every item's selection is cleared before the re-sort.
     */
    public void setInvitedIds(String invitedIds) {
        this.invitedIds = new HashSet<>();
        if (!TextUtils.isEmpty(invitedIds)) {
            String[] ids = invitedIds.split(",");
            for (String id: ids) {
                this.invitedIds.add(id);
            }
        }
        for (int i = 0; i < getCount(); i++) {
            InviteItem item = getItem(i);
            item.selected = false;
        }
        sortByInvited();
    }


    @Override
    public void setItems(ArrayList<InviteItem> list) {
        super.setItems(list);
        // Sorts again whenever the list is replaced, so new items land in their section.
        sortByInvited();
    }

    /**
     * Once the filter has run, sort() orders only the filter's copy of the items, so the filter is
     * run again to show them in that order.
     */
    private void sortByInvited() {
        this.setNotifyOnChange(true);
        this.sort(new InviteComparator(this));
        getFilter().filter("");
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_award_header, parent, false);
        }
        if (invitedIds.contains(getItem(position).getPlayerId())) {
            ((TextView) convertView).setText(R.string.invited);
        } else {
            ((TextView) convertView).setText(R.string.univited);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Invited rows get header id 1 and the rest 0, so there are at most two sections, with the
        // 0 group first after the sort.
        return (invitedIds.contains(getItem(position).getPlayerId()) ? 1 : 0);
    }
}
