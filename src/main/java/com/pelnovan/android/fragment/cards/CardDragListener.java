package com.pelnovan.android.fragment.cards;

import android.content.ClipData;
import android.view.DragEvent;
import android.view.View;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.walkingdead.R;

class CardDragListener implements View.OnDragListener {
    PlayModeFragment fragment;

    CardDragListener(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Drags that start inside the starting area are left to DropListener, so this listener
        // returns false for them.
        if (((View) event.getLocalState()).getParent() == fragment.startingCardsArea) {
            return false;
        }

        boolean flipper = v instanceof CardFlipper;
        boolean animating = false;
        if (flipper) {
            View overlay = v.findViewById(R.id.card_play_animation_overlay_front);
            // A visible front overlay marks a card as busy. Such a card shows no hover and accepts
            // no drop.
            if (overlay.getVisibility() == View.VISIBLE) {
                animating = true;
            }
        }

        // Handles each of the expected events
        switch (event.getAction()) {

            // make sure the lineup scrolls while user drags towards its edges
            case DragEvent.ACTION_DRAG_LOCATION:
                if (((View) event.getLocalState()).getParent() != fragment.startingCardsArea) {
                    // The edge zones are one seventh of the scroll width. For example, with a
                    // width of 700 the outer 100 pixels on each side start auto-scrolling.
                    float areaWidth = fragment.startingCardsScroll.getWidth();
                    float point = v.getX() + event.getX()
                            - fragment.startingCardsScroll.getScrollX();
                    float threshHold = areaWidth / 7;

                    if (point < threshHold) {
                        // The runnable is reposted only when the direction changes. This stops
                        // repeated location events from stacking callbacks.
                        if (fragment.scrollSpeed != -1) {
                            fragment.scrollSpeed = -1;
                            fragment.startingCardsScroll
                                    .removeCallbacks(fragment.scrollRunnable);
                            fragment.startingCardsScroll
                                    .post(fragment.scrollRunnable);
                        }
                    } else if (areaWidth - point < threshHold) {
                        if (fragment.scrollSpeed != 1) {
                            fragment.scrollSpeed = 1;
                            fragment.startingCardsScroll
                                    .removeCallbacks(fragment.scrollRunnable);
                            fragment.startingCardsScroll
                                    .post(fragment.scrollRunnable);
                        }
                    } else {
                        fragment.startingCardsScroll
                                .removeCallbacks(fragment.scrollRunnable);
                        fragment.scrollSpeed = 0;
                    }
                }
                break;

            // Signal for the drag point (the outline of the dragged item) for the dragged item to enter the container.
            case DragEvent.ACTION_DRAG_ENTERED:
                // change overlay to give impression that icon can accept the drop
                if (flipper && !animating) {
                    View dragHover = v.findViewById(R.id.card_drag_hover);
                    if (dragHover != null) {
                        dragHover.animate().alpha(1.0f);
                    }
                }
                break;

            // Signal for the drag and drop operation has been completed
            case DragEvent.ACTION_DRAG_ENDED:
                // Ending the drag stops auto-scrolling. It then falls through on purpose, so the
                // hover overlay is also reset.
                fragment.startingCardsScroll
                        .removeCallbacks(fragment.scrollRunnable);
                fragment.scrollSpeed = 0;
                // fall through to reset the hover overlay

            // Signal for the drag point for the dragged item to exit the container.
            case DragEvent.ACTION_DRAG_EXITED:
                if (flipper) {
                    View dragHover = v.findViewById(R.id.card_drag_hover);
                    if (dragHover != null) {
                        dragHover.animate().alpha(0.0f);
                    }
                }
                break;

            // actual dropped, either replacing a card in the lineup or handling the card as clicked
            case DragEvent.ACTION_DROP:
                if (flipper) {
                    if (!animating) {
                        ClipData data = event.getClipData();
                        ClipData.Item item = data.getItemAt(0);
                        // The first clip item holds the player id set by the long-press drag.
                        String playerId = item.getText().toString();
                        String removePlayerId = (String) v.getTag(R.id.tag_player_id);
                        fragment.moveStartingCard(playerId, removePlayerId);
                    }
                } else {
                    // Dropping on anything that is not a card counts as a click on the dragged
                    // card.
                    fragment.onCardClicked((View) event.getLocalState());
                }

                fragment.startingCardsScroll
                        .removeCallbacks(fragment.scrollRunnable);
                fragment.scrollSpeed = 0;
                break;

            default:
                break;
        }
        return true;
    }
}
