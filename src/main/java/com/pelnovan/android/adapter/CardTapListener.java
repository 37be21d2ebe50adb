/*
 * Handles gestures on one melder card view. A confirmed single tap removes the tapped card and
 * sends the host to a page, and flings are forwarded to the fragment's grid listener. onDown
 * returns true so the detector reports the down event as handled.
 */
package com.pelnovan.android.adapter;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.fragment.cards.CardsHost;
import com.pelnovan.walkingdead.R;

class CardTapListener extends GestureDetector.SimpleOnGestureListener {

    final MelderCardAdapter adapter;
    final int position;

    CardTapListener(MelderCardAdapter adapter1, int pos){

        adapter = adapter1;
        position = pos;

    }


    @Override
    public boolean onSingleTapConfirmed( MotionEvent evt ){

        if( adapter.gridView != null) {

            int[] gridLoc = new int[2];
            adapter.gridView.getLocationOnScreen(gridLoc);
            // Converts raw screen coordinates to the grid's own frame. A tap at raw (500, 800) on
            // a grid placed at (100, 200) becomes (400, 600) for pointToPosition.
            int evtX = (int) evt.getRawX() - gridLoc[0];
            int evtY = (int) evt.getRawY() - gridLoc[1];

            int pos = adapter.gridView.pointToPosition(evtX, evtY);

            View v = adapter.cardFragment.getFlipperAt(pos);

            if (v != null) {


                String playerId = (String) v.getTag(R.id.tag_player_id);

                CardActions actions = (CardActions) adapter.context;

                CardsHost host = (CardsHost) adapter.context;

                if (actions != null && !TextUtils.isEmpty(playerId)) {

                    actions.removeCard(playerId);
                    // The page comes from the position given at construction, not the tapped pos,
                    // mapped through the sorted ordering.
                    int newPosition = ((SortedHeaderAdapter) adapter).getSortedPosition(position);
                    host.selectPage(newPosition);
                }
            }
        }

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){

        adapter.cardFragment.gridGestureListener.onFling(e1, e2, velocityX, velocityY);

        return true;
    }


    @Override
    public boolean onDown ( MotionEvent event){
        return true;
    }

}
