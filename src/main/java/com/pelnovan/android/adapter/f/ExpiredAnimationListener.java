package com.pelnovan.android.adapter.f;

import android.view.animation.Animation;

/**
 * Quick animation listener tied to an item position to notify when it is ok to remove the expired item.
 */
class ExpiredAnimationListener implements Animation.AnimationListener {

    /**
     * Held as an Integer but removed by intValue, so it is removed by index, not as an object.
     */
    final Integer position;

    final StorePacksAdapter adapter;

    /**
     * Initialize the listener and declare the position that will be updated in the adapter.
     * 
     * @param position
     *            position of the item removed once the animation ends
     */
    ExpiredAnimationListener(StorePacksAdapter adapter, Integer position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (adapter.products != null) {
            // This removes whatever item is at the index when the animation ends; an index beyond
            // the list size throws.
            adapter.products.remove(position.intValue());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
