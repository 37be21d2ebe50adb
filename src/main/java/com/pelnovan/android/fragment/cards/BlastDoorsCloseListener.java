/*
 * Finishes the door sequence once the four door images have slid apart. It clears their drawables,
 * has the owning fragment reset its cards, and then shows the fragment's controls again. It
 * reaches every view and the fragment through the open listener that created it.
 */
package com.pelnovan.android.fragment.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelnovan.android.database.Player;
import com.pelnovan.walkingdead.R;

class BlastDoorsCloseListener extends AnimatorListenerAdapter
{

    final BlastDoorsOpenListener parent;

    BlastDoorsCloseListener(BlastDoorsOpenListener openListener)
    {
        parent = openListener;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);

        parent.thirdImage.setImageDrawable(null);
        parent.leftImage.setImageDrawable(null);
        parent.fourthImage.setImageDrawable(null);
        parent.secondImage.setImageDrawable(null);

        parent.owner.resetCards();

        // set up UI
        if (parent.owner.getView() != null)
        {
            if (parent.owner.pagerAdapter != null)
            {
                parent.owner.getView().findViewById(R.id.button_container).setVisibility(View.VISIBLE);
                // The label shows only when the start page's player has a fan card count of
                // exactly 1; a count of 2, for example, hides it.
                parent.owner.getView().findViewById(R.id.new_card_text).setVisibility(((Player)parent.owner.pagerAdapter.cards.get(parent.owner.startPage)).getFanCardCount() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
