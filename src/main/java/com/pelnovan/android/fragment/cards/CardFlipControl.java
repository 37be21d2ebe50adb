/*
 * Lets a card page flip every card at once and read the shared face state.
 */
package com.pelnovan.android.fragment.cards;

public interface CardFlipControl
{
    public void toggleAllFlips();

    public boolean isFlipped();
}
