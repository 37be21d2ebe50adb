/*
 * Callback for a pack tap, given the tapped view, its position and that position's product.
 */
package com.pelnovan.android.adapter.e;

import android.view.View;

import com.pelnovan.android.database.StoreProduct;

/**
 * Click Listener for packs.
 */
public interface OnPackClickListener {

    void onPackClicked(View v, int position, StoreProduct product);
}
