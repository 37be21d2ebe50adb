/*
 * Compares the root's height on each layout pass with the first non-zero height it saw. A shorter
 * root hides the container, and a return to that height shows it again.
 */
package com.pelnovan.android.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hide change email option if keyboard is shown.
 */
 class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final EmailVerificationFragment owner;
    /**
     * Visibility is changed only when the state flips, not on every layout pass.
     */
    private boolean containerHidden;
    final View rootView;
    final View containerView;

    KeyboardVisibilityListener(EmailVerificationFragment emailverificationfragment, View view, View view1) {
        owner = emailverificationfragment;
        containerHidden = false;
        rootView = view;
        containerView = view1;
    }

    @Override
    public void onGlobalLayout() {
        // A height of 0 means the view is not laid out yet, so recording waits for a real value.
        if (owner.initialHeight == -1 && rootView.getHeight() != 0) {
            owner.initialHeight = rootView.getHeight();
        } else {
            // Example: first height 1800; the keyboard drops it to 1000, so the container is
            // hidden; back at 1800, it is shown. A height above 1800 changes nothing.
            if (owner.initialHeight == rootView.getHeight()
                    && containerHidden) {
                containerView.setVisibility(View.VISIBLE);
                containerHidden = false;
            } else if (owner.initialHeight > rootView.getHeight()
                    && !containerHidden) {
                containerView.setVisibility(View.GONE);
                containerHidden = true;
            }
        }
    }
}
