package com.pelnovan.android.fragment.cards;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.walkingdead.R;

class CardPageChangeListener implements ViewPager.OnPageChangeListener
{
    final CardDetailFragment owner;


    CardPageChangeListener(CardDetailFragment fragment)
    {
        owner = fragment;
    }

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(final int position)
    {
        AnalyticsTracker.setPackOpenIndex(position);
        // Skips the scroll sound while another sound plays, so it never cuts across a reveal
        // sound.
        if (!SoundPlayer.getInstance().isPlaying2())
        {
            // only play if some other sound is not playing
            SoundPlayer.getInstance().playAsset("card-detail-scroll.wav");
        }

        // The meld button shows only in animation mode 1 and when this page is meldable.
        owner.melderStoreButton.setVisibility(owner.animationMode == 1
                && owner.meldable.get(position).booleanValue() ? View.VISIBLE : View.GONE);

        CardActions actions = (CardActions) owner.getActivity();
        if (actions.isCardLocked(owner.playerIds.get(position)))
        {
            // Locked cards reload their page before the lock icon state is set.
            owner.loadPage(position);
            // Shows the lock only for owned locked cards.
            owner.setLockVisible(owner.isOwned2(position));
        }
        else
        {
            owner.setLockVisible(false);
        }

        TextView newCardText = (TextView) owner.getView().findViewById(R.id.new_card_text);
        // The new card badge is shown only when a pack animation is in use, and only if the fan
        // holds exactly one copy.
        if (!"NO_PACK_ANIMATION".equals(owner.packImage))
        {
            newCardText.setText(R.string.new_card);
            newCardText.setVisibility(((Player)owner.pagerAdapter.cards.get(position)).getFanCardCount() == 1 ? View.VISIBLE : View.GONE);
        }

        // Demo mode comes after and overrides the new card text and visibility.
        if (owner.demoMode)
        {
            newCardText.setText(R.string.demo_mode);
            newCardText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the scroll state changes. Useful for discovering when
     * the user begins dragging, when the pager is automatically settling
     * to the current page, or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     */
    @Override
    public void onPageScrollStateChanged(final int state)
    {
        // State 0 is idle, so effects and sounds run once scrolling has settled.
        if (state == 0)
        {
            int position = owner.cardPager.getCurrentItem();
            // The flip effect plays only after data has loaded and only for pages not yet flipped.
            if (owner.dataLoaded && !owner.flipped.get(position).booleanValue())
            {
                owner.playEffect(position);
            }
            owner.playSoundForPage(position);
        }
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
    {
    }
}
