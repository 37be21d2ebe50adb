/*
 * Runnable posted by ShowTextDelayedListener. It starts that listener's fade-in on its text view
 * and then makes the view visible.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

class ShowTextRunnable implements Runnable {

    final ShowTextDelayedListener parent;

    ShowTextRunnable(ShowTextDelayedListener textDelayedListener) {
        this.parent = textDelayedListener;
    }

    @Override
    public void run() {
        parent.textView.startAnimation(parent.fadeInAnimation);
        parent.textView.setVisibility(View.VISIBLE);
    }
}
