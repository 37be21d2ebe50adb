/*
 * Turns a horizontal fling on the card grid into a page flip of the card flipper cache. A fling is
 * only taken when the grid has a non-checklist adapter with visible children and
 * MelderStoreFragment.isSwipe accepts the two events. While it flips, the fragment's touchLocked
 * flag is set and the fragment's reset runnable is posted after 555 ms, and adapter notifications
 * are paused for the flip itself.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter;

    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        final MelderStoreFragment fragment;

        FlingGestureListener(final MelderStoreFragment melderStoreFragment) {
            fragment = melderStoreFragment;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                final float velocityY) {
            boolean flingHasBeenHandled = true;
            // Any adapter that is not a ChecklistPlayerAdapter is cast to MiniCardAdapter below,
            // so the grid must hold one of these two types.
            if (fragment.cardGrid.getAdapter() != null
                    && !(fragment.cardGrid.getAdapter() instanceof ChecklistPlayerAdapter)
                    && fragment.cardGrid.getChildCount() > 0 && MelderStoreFragment.isSwipe(e1, e2)) {
                // GestureTouchListener swallows every touch while this flag is set.
                fragment.touchLocked = true;
                fragment.handler.postDelayed(fragment.resetTouchRunnable, 555L);
                // A positive horizontal velocity, a fling to the right, flips forward; zero or
                // negative flips back.
                final boolean forward = velocityX > 0.0f;
                ((MiniCardAdapter) fragment.cardGrid.getAdapter())
                        .setNotifyEnabled(false);
                // Notifications are turned off before the flip and on again after it, so the
                // flip's changes are not announced one by one.
                fragment.cardFlipperCache.flip(forward);
                ((MiniCardAdapter) fragment.cardGrid.getAdapter())
                        .setNotifyEnabled(true);
            } else {
                flingHasBeenHandled = false;
            }

            // Returning false lets GestureTouchListener pass the event to the grid's own touch
            // handling.
            return flingHasBeenHandled;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            return false;
        }
    }
