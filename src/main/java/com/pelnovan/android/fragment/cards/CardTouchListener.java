/*
 * Sends touches on a starting-lineup card to the fragment's fling detector. First it tells
 * flingListener which CardFlipper was touched and its index among the children of
 * startingCardsArea. Cards whose front overlay is visible are ignored.
 */
package com.pelnovan.android.fragment.cards;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.walkingdead.R;

class CardTouchListener implements View.OnTouchListener {
    CardFlipper flipper;
    PlayModeFragment fragment;

    CardTouchListener(PlayModeFragment fragment, CardFlipper flipper) {
        this.fragment = fragment;
        this.flipper = flipper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (flipper.findViewById(R.id.card_play_animation_overlay_front).getVisibility() != View.VISIBLE) {
            // The index stays 0 when no CardFlipper child has a matching player id tag, so an
            // unmatched card is reported as the first slot.
            int index = 0;
            for (int i = 0; i < fragment.startingCardsArea.getChildCount(); i++) {
                View child = fragment.startingCardsArea.getChildAt(i);
                String childId = (String) child.getTag(R.id.tag_player_id);
                String touchId = (String) flipper.getTag(R.id.tag_player_id);
                if (child instanceof CardFlipper && TextUtils.equals(childId, touchId)) {
                    index = i;
                    break;
                }
            }

            fragment.flingListener.setTapped(flipper, index);
            fragment.flingDetector.onTouchEvent(event);
        }
        // Returns false, so the touch is not consumed here.
        return false;
    }
}
