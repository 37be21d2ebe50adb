/*
 * A runnable that clears the fragment's touch lock, so CardTouchListener forwards flipper touches
 * again.
 */
package com.pelnovan.android.fragment.melderstore;

class ResetTouchRunnable implements Runnable {

    final MelderStoreFragment fragment;

    ResetTouchRunnable(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.touchLocked = false;

    }

}
