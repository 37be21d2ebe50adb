/*
 * Routes drag events on the user's own trade screen through the onboarding tutorial queue. A card
 * dragged in from another container reports event 7 when the drag starts and event 8 with no view
 * when it ends. A drop places the card only if the queue accepts event 8 for the target, at the
 * position carried in the clip data.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.DragEvent;
import android.view.View;

import com.pelnovan.android.activity.cards.CardFlipper;

class MyFanDropListener implements View.OnDragListener {

    final MyFanOnboardingFragment owner;

    MyFanDropListener(MyFanOnboardingFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        boolean handled = false;
        // The local state is the dragged card view, and without one the event is refused.
        View draggedCard = (View) dragEvent.getLocalState();

        // if cards come from same container, do not allow such move
        if (draggedCard == null
            || draggedCard.getParent() == owner.cardContainer) {
            return handled;
        }

        // Card flipper targets return false for every event and never reach the tutorial queue.
        if (view instanceof CardFlipper) {

            handled = false;

        } else {

            handled = true;
            int position;

            // handle drag events
            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:

                    ((Onboarding2015TradeActivity) owner.getActivity()).tutorialQueue.dispatchEvent(7, draggedCard);
                    break;

                case DragEvent.ACTION_DROP:

                    // The queue is asked first; a drop it does not accept still returns true but
                    // places nothing.
                    if (((Onboarding2015TradeActivity) owner.getActivity()).tutorialQueue.acceptsEvent(8, view)) {

                        ((Onboarding2015TradeActivity) owner.getActivity()).tutorialQueue.dispatchEvent(8, view);
                        // The clip data's second item holds the target position as text, e.g. "3"
                        // gives position 3.
                        position = Integer.parseInt(dragEvent.getClipData()
                                .getItemAt(1)
                                .getText()
                                .toString());
                        owner.handleCardDrop((View) dragEvent.getLocalState(), position);
                    }
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    ((Onboarding2015TradeActivity) owner.getActivity()).tutorialQueue.dispatchEvent(8, null);
                    break;

                default:
                    break;
            }
        }

        return handled;
    }
}
