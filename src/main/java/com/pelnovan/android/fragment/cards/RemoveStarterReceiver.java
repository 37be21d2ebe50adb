/*
 * Receiver that, when a broadcast names a player in REMOVE_STARTER_ID, removes that player's card
 * from the starting lineup and adds a placeholder card.
 */
package com.pelnovan.android.fragment.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.walkingdead.R;

class RemoveStarterReceiver extends BroadcastReceiver {
    PlayModeFragment fragment;

    RemoveStarterReceiver(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without the extra are ignored.
        if (intent.hasExtra("REMOVE_STARTER_ID")) {
            String removeId = intent.getStringExtra("REMOVE_STARTER_ID");
            int index = 0;

            for (; index < fragment.startingCardsArea.getChildCount(); index++) {
                View child = fragment.startingCardsArea.getChildAt(index);
                View overlay = child.findViewById(R.id.card_play_animation_overlay_front);

                // Only a card whose front overlay is visible and has no animation attached
                // qualifies, so a card still animating is left alone. The first match is removed
                // and the loop stops.
                if (overlay != null
                        && overlay.getVisibility() == View.VISIBLE
                        && overlay.getAnimation() == null
                        && TextUtils.equals((String) child.getTag(R.id.tag_player_id), removeId)) {
                    fragment.startingCardsArea.removeViewAt(index);
                    fragment.addPlaceholderCard();
                    break;
                }
            }
        }
    }
}
