/*
 * Clears the give fragment's adapter images; it is posted 400 ms after onPause and does nothing if
 * no adapter exists.
 */
package com.pelnovan.android.fragment.trades;

class RefreshCardsRunnable implements Runnable
{
    final GiveTradeFragment fragment;

    RefreshCardsRunnable(GiveTradeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if (fragment.adapter != null)
        {
            fragment.adapter.clearImages();
        }

    }
}
