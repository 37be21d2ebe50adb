/*
 * Runnable that drops the welcome background drawable and clears its tag; showStep and
 * showEmailError set the image only while the tag is null, so they set it again afterwards.
 */
package com.pelnovan.android.activity;

class ClearBackImageTask implements Runnable {
    final WelcomeFragmentListener listener;

    ClearBackImageTask(WelcomeFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // backImage is null once WelcomeActivity.onDestroy has run, so a delayed run after that
        // does nothing.
        if (listener.activity.backImage != null) {
            listener.activity.backImage.setImageDrawable(null);
            listener.activity.backImage.setTag(null);
        }
    }
}
