/*
 * Reads gestures on the fragment's players grid. A horizontal fling flips the card tracker, and a
 * confirmed tap removes the tapped card through the activity's CardActions and selects a pager
 * page. A long press starts dragging the card, and a double tap passes the card to onCardClicked
 * while play mode is open. The tap, long-press and double-tap handlers map the touch point to a
 * grid position with pointToPosition and then to a child view with findChildAtPosition. The
 * listener reads and writes the fragment's fields directly, including actionPending, which
 * GestureTouchListener checks before it passes on grid touches.
 */
package com.pelnovan.android.fragment.cards;

import android.content.ClipData;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
    PlayModeFragment fragment;

    CardGestureListener(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // ignore fling if adapter is not ready
        if (fragment.playersGrid.getAdapter() == null || fragment.playersGrid.getAdapter() instanceof ChecklistPlayerAdapter) {
            // Returning false leaves the fling unconsumed. This also covers a grid showing a
            // ChecklistPlayerAdapter.
            return false;
        }

        if (fragment.playersGrid.getChildCount() > 0 && (PlayModeFragment.isHorizontalFling(e1, e2))) {
            // consume fling
            fragment.actionPending = true;
            // pendingRunnable is posted 555 ms later on the fragment's handler. Until then,
            // actionPending makes GestureTouchListener swallow grid touches.
            fragment.handler.postDelayed(fragment.pendingRunnable, 555);

            // A positive velocityX, a fling to the right, is passed to flip as left=true.
            boolean left = velocityX > 0;

            ((MiniCardAdapter) fragment.playersGrid.getAdapter()).setNotifyEnabled(false);
            // Adapter notifications on the MiniCardAdapter are turned off only for the flip and
            // turned back on right after it.
            fragment.flipperTracker.flip(left);
            ((MiniCardAdapter) fragment.playersGrid.getAdapter()).setNotifyEnabled(true);

            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Returns false and does nothing when the activity is gone or has no mini card adapter.
        CardsActivity activity = (CardsActivity) fragment.getActivity();
        if (activity == null || activity.getMiniCardAdapter() == null) {
            return false;
        }
        String query = ((CardsActivity) fragment.getActivity())
                .getMiniCardAdapter().getFilterText();
        // A non-empty filter text marks the analytics transaction done before the viewed count
        // goes up.
        if (query != null && !query.isEmpty()) {
            AnalyticsTracker.markTransactionDone();
        }

        AnalyticsTracker.incrementCardsViewedCount();

        if (fragment.playersGrid != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int position = fragment.playersGrid.pointToPosition(x, y);
            View viewClicked = fragment.findChildAtPosition(position);
            if (viewClicked != null) {
                String playerId = (String) viewClicked
                        .getTag(R.id.tag_player_id);
                CardActions actions = (CardActions) fragment.getActivity();
                // The activity is cast to CardActions. A cell without a player id tag is ignored.
                if (actions != null && !TextUtils.isEmpty(playerId)) {
                    actions.removeCard(playerId);

                    dev.dworks.libs.astickyheader.a_2 adapter = (dev.dworks.libs.astickyheader.a_2) fragment.playersGrid.getAdapter();
                    // The page selected is the adapter's result for the grid position, not the raw
                    // grid position.
                    int cardPosition = adapter.i(position);
                    fragment.dataHost.selectPage(cardPosition);
                }
            }
        }

        // Returns false even after handling the tap, so the event is reported as not consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = fragment.playersGrid.pointToPosition(x, y);
        View viewClicked = fragment.findChildAtPosition(position);
        // A drag starts only while cardsHost reports ready.
        if (viewClicked != null && fragment.cardsHost.isReady()) {
            // ignore if start animating card
            View overlay = viewClicked.findViewById(R.id.card_play_animation_overlay_front);
            // A card whose front overlay is visible, which CardListAdapter.bindCard sets for a
            // complete set, is not dragged.
            if (overlay.getVisibility() != View.VISIBLE) {
                // Item 0 holds the player id, which CardDragListener reads on drop, and item 1
                // holds the grid position as text. The view itself is the local state the drag
                // listeners check.
                ClipData data = ClipData.newPlainText("pid", (String) viewClicked.getTag(R.id.tag_player_id));
                data.addItem(new ClipData.Item(Integer.toString(position)));
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(viewClicked);
                viewClicked.startDrag(data, shadowBuilder, viewClicked, 0);
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int position = fragment.playersGrid.pointToPosition(x, y);
        View viewClicked = fragment.findChildAtPosition(position);
        // Acts only while play mode is open, and returns false either way.
        if (viewClicked != null && fragment.isPlayModeOpen()) {
            fragment.onCardClicked(viewClicked);
        }
        return false;
    }
}
