/*
 * A global-layout listener that the fragment registers on its header overlay's view tree observer.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MelderStoreFragment fragment;

    GlobalLayoutListener(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Layout changes need no handling
    }

}
