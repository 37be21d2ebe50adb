/*
 * Turns a left or right swipe on any card row into a flip of the whole sheet. onSwiped plays a
 * flip sound and toggles the CardSheetAdapter's shared expanded flag. It then flips each attached
 * CardFlipper that does not yet match that flag, in the swipe's direction. Dragging is disabled.
 */
package com.pelnovan.android.adapter.cardsheet;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.adapter.cardsheet.holder.CardBaseHolder;
import com.pelnovan.android.util.SoundPlayer;

public class CardFlipCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * No drag directions and both horizontal swipe directions; CardSheetAdapter attaches the
     * callback this way.
     */
    public CardFlipCallback() {
        this(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    public CardFlipCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Because super is not called, ItemTouchHelper's default translation is skipped, so the row
     * stays in place under the finger.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // nothing is drawn while swiping
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof CardBaseHolder) {
            // The parent is null once the view is detached, and then nothing happens, not even the
            // sound.
            RecyclerView recyclerView = ((RecyclerView) viewHolder.itemView.getParent());
            if (recyclerView != null) {
                CardSheetAdapter adapter = (CardSheetAdapter) recyclerView.getAdapter();
                SoundPlayer.getInstance().playAsset("card-flip-all-home.wav");

                // In checklist mode only the sound plays, since those rows are not flip cards.
                if (!adapter.isChecklistMode()) {
                    adapter.toggleExpanded();
                    boolean expanded = adapter.isExpanded();

                    // Only rows attached now are flipped here; rows bound later get the flag from
                    // bindCard's setFlipped call.
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        ViewGroup child = (ViewGroup) recyclerView.getChildAt(i);

                        // each child is a container whose first view is the CardFlipper
                        if (child.getChildAt(0) instanceof CardFlipper) {
                            CardFlipper cardFlipper = ((CardFlipper) child.getChildAt(0));
                            // Cards already in the target state are skipped, so each card flips at
                            // most once per swipe.
                            if (cardFlipper.isExpanded() != expanded) {
                                if (direction == ItemTouchHelper.LEFT) {
                                    cardFlipper.flipLeft();
                                } else if (direction == ItemTouchHelper.RIGHT) {
                                    cardFlipper.flipRight();
                                }
                            }
                        }
                    }
                }

            }
        }

    }
}
