/*
 * Clears the fragment's pendingRefresh flag, reached through the swap listener's adapter, when run
 * after the swap button's delay.
 */
package com.pelnovan.android.fragment.melderstore;

class ReenableSwapRunnable implements Runnable {

    final SwapButtonClickListener click;

    ReenableSwapRunnable(
            SwapButtonClickListener swapButtonClickListener) {
        click = swapButtonClickListener;
    }

    @Override
    public void run() {
        click.adapter.fragment.pendingRefresh = false;
    }
    
}
