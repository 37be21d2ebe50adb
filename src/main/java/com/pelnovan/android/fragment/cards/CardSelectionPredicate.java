/*
 * Decides whether a card id may be selected.
 */
package com.pelnovan.android.fragment.cards;

public interface CardSelectionPredicate
{
    public boolean isSelectable(String cardid);
}
