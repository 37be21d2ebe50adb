/*
 * Adapts the destiny card list. On top of the base card view, it shows a tag holding each player's
 * value from the map. It also pads each item so the first and last items get a wider outer edge.
 */
package com.pelnovan.android.fragment.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.walkingdead.R;

import java.util.List;

class PlayerCardAdapter extends MiniCardAdapter {
    final List cards;
    final CardListLoaderCallbacks owner;

    PlayerCardAdapter(CardListLoaderCallbacks owner, Context context, CardSelection host, List players, boolean cropFaces,
            List cards2) {
        super(context, host, players, cropFaces);
        this.owner = owner;
        this.cards = cards2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tagView = (TextView)view.findViewById(R.id.card_front_tag);
        tagView.setVisibility(View.VISIBLE);
        // Map keys are player ids wrapped in single quotes; for example, id abc is looked up as
        // 'abc'. Each loaded id needs a Double value under that key for the unboxing to succeed.
        tagView.setText(Double.toString((Double)owner.playerMap.get("'" + ((PlayerData)cards.get(position))
                .getPlayerId() + "'")));

        // The outer edge gets twentyDp, inner edges get a quarter of tenDp, and every item gets
        // half of tenDp at the bottom. A single-item list takes this first branch.
        if (position == 0) {
            view.setPadding(owner.owner.twentyDp, 0, owner.owner.tenDp / 4, owner.owner.tenDp / 2);
        } else if (position == cards.size() - 1) {
            view.setPadding(owner.owner.tenDp / 4, 0, owner.owner.twentyDp, owner.owner.tenDp / 2);
        } else {
            view.setPadding(owner.owner.tenDp / 4, 0, owner.owner.tenDp / 4, owner.owner.tenDp / 2);
        }

        return view;
    }
}
