/*
 * Renders checklist player rows on top of MiniCardAdapter, which supplies getItem, isHeader,
 * setSort and release. In player mode, the constructor applies the sort saved in UserSession and
 * then registers the adapter with the session. getView hands header positions to the superclass.
 * Every other position is bound to a checklist row with its status text, name, checkbox state,
 * bottom border and a player-id tag. release drops the local list and inflater after the
 * superclass has released its own state.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * An adapter for checklist player rows.
 */
public class ChecklistPlayerAdapter extends MiniCardAdapter {

    private LayoutInflater inflater2;
    private ArrayList<PlayerData> players = new ArrayList<PlayerData>();
    private boolean showBorder = true;

    public ChecklistPlayerAdapter(Context context, CardSelection fragment, ArrayList<PlayerData> playerList, boolean showBorder, boolean isTeam) {
        super(context, fragment, playerList, isTeam);
        players.addAll(playerList);
        inflater2 = LayoutInflater.from(context);
        this.showBorder = showBorder;

        UserSession session = UserSession.getInstance();

        // Team mode keeps the order it was given; only player mode applies the session's sort.
        if(!isTeam) {
            MiniCardAdapter.SortType sortType = session.getSortType();

            // CLUB sorting is not used here; fall back to RARITY
            if (sortType == MiniCardAdapter.SortType.CLUB) {
                sortType = MiniCardAdapter.SortType.RARITY;
            }

            // With no saved sort, the superclass order is kept.
            if (sortType != null) {
                setSort(sortType, session.getSortDirection());
            }

        }

        session.register(this);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {

        if (this instanceof SortedHeaderAdapter && isHeader(position)) {
            // If this is a section header row, render as normal.
            convertView = super.getView(position, convertView, parent);
        } else {
            // Non-header rows use their own checklist layout, inflated only when no view is
            // offered for reuse.
            if (convertView == null) {
                convertView = inflater2.inflate(R.layout.item_checklist_player_row, parent, false);
            }

            PlayerData item = (PlayerData) getItem(position);
            String status = "";
            // Red is the default colour. A status of cs shows coming soon and so shows sold out,
            // both in red; any other status leaves the text empty.
            int statusColor = convertView.getResources().getColor(R.color.declined_red);

            if (item.getLifecycleStatus().equals("cs")) {
                status = convertView.getResources().getString(R.string.coming_soon);
                statusColor = convertView.getResources().getColor(R.color.declined_red);
            } else if (item.getLifecycleStatus().equals("so")) {
                status = convertView.getResources().getString(R.string.sold_out);
            }


            TextView statusTextView = (TextView) convertView.findViewById(R.id.playerCardStatus);
            statusTextView.setText(status);
            statusTextView.setTextColor(statusColor);

            ((TextView)convertView.findViewById(R.id.playerId)).setVisibility(View.GONE);
            ((TextView)convertView.findViewById(R.id.playerName)).setText(item.getFullName());
            // The checkbox is enabled only when the player has at least one fan card.
            convertView.findViewById(R.id.checkBox).setEnabled(item.getFanCardCount() > 0);

            // The divider is hidden for the last row, or for every row when borders are turned
            // off.
            if (!showBorder || (getCount() - 1) == position) {
                convertView.findViewById(R.id.bottom_border).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.bottom_border).setVisibility(View.VISIBLE);
            }
            // Stores the player id under tag_player_id so that code holding only the row view can
            // read it.
            convertView.setTag(R.id.tag_player_id, item.getPlayerId());
        }

        return convertView;
    }

    @Override
    public void release() {
        super.release();
        if(players != null){
            players.clear();
            players = null;
        }

        inflater2 = null;
    }
}
