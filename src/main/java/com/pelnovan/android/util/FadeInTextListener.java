package com.pelnovan.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

/**
 * Sets the text of a text view when the animation ends and fades the view back in.
 */
final class FadeInTextListener extends AnimatorListenerAdapter {

    final TextView textView;
    final int textResId;
    final long duration;

    /**
     * Instantiates a new fade in text listener.
     *
     * @param textView the text view
     * @param textResId the text res id
     * @param duration the duration
     */
    FadeInTextListener(final TextView textView, final int textResId, final long duration) {
        this.textView = textView;
        this.textResId = textResId;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // The text swap happens only after the fade-out ends, so the old text never shows at full
        // opacity. The view then fades back to alpha 1 over the stored duration; this listener
        // is taken off first, or the end of the fade-in would start it again without end.
        super.onAnimationEnd(animation);
        textView.setText(textResId);
        textView.animate().setListener(null).setDuration(duration).alpha((float) 1.0);
    }

}
