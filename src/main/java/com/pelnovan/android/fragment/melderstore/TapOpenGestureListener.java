/*
 * Opens the card list for the current user on a confirmed single tap, taking the user id from
 * MelderCard's static field. It assumes the fragment's activity is a MelderStoreActivity.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelnovan.android.activity.melderstore.MelderStoreActivity;

class TapOpenGestureListener extends GestureDetector.SimpleOnGestureListener {

        final MelderStoreFragment fragment;

        TapOpenGestureListener(final MelderStoreFragment melderStoreFragment) {
            fragment = melderStoreFragment;
        }

        @Override
        public boolean onDown(final MotionEvent e) {
            // Returning true for the down event marks it as handled, so a touch listener using
            // this detector keeps receiving the rest of the gesture and a single tap can be
            // confirmed.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            ((MelderStoreActivity) fragment.getActivity()).openCardsFor(MelderCard.getCurrentUserId());
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent arg0, final MotionEvent arg1, final float arg2,
                final float arg3) {
            // Flings are not handled here; the superclass returns false.
            return super.onFling(arg0, arg1, arg2, arg3);
        }
    }
