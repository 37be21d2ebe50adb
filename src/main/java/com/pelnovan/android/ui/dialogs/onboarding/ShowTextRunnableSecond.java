/*
 * Runnable posted by ShowTextDelayedSecond. It starts that listener's stored fade-in on its text
 * view and then makes the view visible.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

class ShowTextRunnableSecond implements Runnable {

    final ShowTextDelayedSecond parent;

    ShowTextRunnableSecond(ShowTextDelayedSecond textDelayedListener) {
        this.parent = textDelayedListener;
    }

    @Override
    public void run() {
        parent.textView.startAnimation(parent.fadeInAnimation);
        parent.textView.setVisibility(View.VISIBLE);
    }
}
