/*
 * Supplies one card detail page for each entry of the card list, reading entries as id strings or
 * Player objects according to the constructor's flag. It keeps the shared face-up state, which
 * toggleAllFlips pushes onto every live page. It also keeps an in-memory list of owned players
 * that pages save and look up through the repository methods. The pager creates pages lazily, and
 * getItemPosition forces all of them to be rebuilt on any data change.
 */
package com.pelnovan.android.fragment.cards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.database.OwnedPlayer;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.util.Logger;

import java.util.ArrayList;

public class CardPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements CardFlipControl, PlayerRepository
{

    final CardDetailFragment owner;

    // player ids or Player objects, depending on usesPlayerIds
    ArrayList cards = null;
    /**
     * Owned players saved by pages. The list grows with each savePlayer call and is searched in
     * order, so duplicates are kept and the first match wins.
     */
    private ArrayList<OwnedPlayer> players;

    // current face-up state, toggled for all cards at once
    private boolean flipped = true;
    // true until the first fragment has been created; only then may the start page be flagged
    private boolean firstLoad = true;
    private boolean usesPlayerIds;
    private FragmentManager fragmentManager;
    /**
     * Passed to each new page as its tooltip visibility; it starts false and changes only through
     * setDefaultFlip.
     */
    private boolean defaultFlip;

    public CardPagerAdapter(final CardDetailFragment cardDetailFragment, FragmentManager fragmentManager, ArrayList cards, boolean usesPlayerId)
    {
        super(fragmentManager);
        owner = cardDetailFragment;
        this.fragmentManager = fragmentManager;
        this.cards = cards;
        usesPlayerIds = usesPlayerId;
        players = new ArrayList<>();
        this.defaultFlip = false;
        // Any meld result other than -1 starts with no page flagged as the start page.
        firstLoad = cardDetailFragment.meldResult == -1;
    }

    /**
     * Finds the live page for a position by comparing player ids, ignoring case, against each
     * CardDetailFragment2 the fragment manager holds. It returns null when the manager has no
     * fragments or no page matches, for example when the pager has not created that page yet.
     */
    public CardDetailFragment2 findFragmentByPosition(int position)
    {
        if (fragmentManager == null || fragmentManager.getFragments() == null || fragmentManager.getFragments().size() == 0)
        {
            return null;
        }
        String str = getPlayerIdAt(position);

        for (Fragment fragment : fragmentManager.getFragments())
        {
            if (fragment instanceof CardDetailFragment2)
            {
                CardDetailFragment2 cardDetailFragment2 = (CardDetailFragment2) fragment;
                String playerId = cardDetailFragment2.getPlayerId();
                if (cardDetailFragment2.getCard() != null && !TextUtils.isEmpty(cardDetailFragment2.getPlayerId()))
                {
                    playerId = cardDetailFragment2.getPlayerId();
                }
                if (!TextUtils.isEmpty(playerId) && playerId.equalsIgnoreCase(str))
                {
                    return cardDetailFragment2;
                }
            }
        }
        return null;
    }

    public String getPlayerIdAt(int pos)
    {
        if (pos > getCount())
        {
            return null;
        }
        else {
            if (usesPlayerIds)
                return (String) this.cards.get(pos);
            else{
                Player p = (Player) this.cards.get(pos);
                return p.getPlayerId();
            }
        }

    }

    @Override
    public Fragment getItem(int position)
    {
        CardDetailFragment2 frag;

        if (usesPlayerIds)
            frag = CardDetailFragment2.newInstance((String) cards.get(position), owner.isOwned2(position), this, owner.parallax, (firstLoad && this.owner.startPage == position));
        else
        {
            frag = CardDetailFragment2.newInstance(owner.isOwned2(position), this, owner.parallax, (firstLoad && this.owner.startPage == position));

            Player player = (Player) cards.get(position);
            frag.setPlayer(player);
        }
        frag.setCardProvider(this);
        frag.setToolTipsVisible(defaultFlip);
        // Cleared after the first page, so only the first created page can be told it is the start
        // page, even if the pager later recreates that position.
        firstLoad = false;

        if (!"NO_PACK_ANIMATION".equals(owner.packImage))
        {

            // A page with card animation value 8 whose card is not yet flipped is marked to flip
            // later. Pages opened with NO_PACK_ANIMATION never get this mark.
            if (frag.getCardAnimation() == 8 && !owner.flipped.get(position).booleanValue())
            {
                frag.markFlipPending();
            }
        }
        Logger.log(getClass(), "Create Fragment");
        return frag;
    }

    /**
     * Always reports the item as gone so every page is recreated on a data change.
     */
    @Override
    public int getItemPosition(final Object object)
    {
        return -2;
    }

    @Override
    public int getCount()
    {
        return this.cards.size();
    }


    @Override
    public void toggleAllFlips()
    {
        // Example: with the shared flag true, a tap makes it false. Each enabled page whose
        // flipper then reports false is set to true.
        this.flipped = !this.flipped;

        for (Fragment item : this.fragmentManager.getFragments())
        {
            CardDetailFragment2 frag = (CardDetailFragment2) item;

            if (frag != null)
            {
                if (!frag.flipDisabled)
                {
                    CardFlipper flipper = frag.cardFlipper;
                    // Every card not showing the shared face is turned to it, face-up cards as
                    // well; the tapped card has already turned.
                    if (flipper != null && flipper.isFlipped() == this.flipped)
                    {
                        flipper.setFlipped(!this.flipped);
                    }

                }
            }
        }
    }

    @Override
    public boolean isFlipped()
    {
        return this.flipped;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        super.destroyItem(container, position, object);

        Logger.log(getClass(), "Destroy Fragment");
    }


    @Override
    public void savePlayer(OwnedPlayer player)
    {
        players.add(player);
    }

    @Override
    public com.pelnovan.android.database.OwnedPlayer findPlayer(String playerId)
    {
        // Returns null when no saved player has the id; this comparison is case-sensitive, unlike
        // findFragmentByPosition.
        for (OwnedPlayer player : players)
        {
            if (player.getPlayerId().equals(playerId)) return player;
        }
        return null;
    }

    public void setDefaultFlip(boolean b)
    {
        defaultFlip = b;
    }
}
