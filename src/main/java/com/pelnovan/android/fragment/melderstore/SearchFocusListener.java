/*
 * A focus listener that setupSearch attaches to the store's search field.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final MelderStoreFragment fragment;

    SearchFocusListener(MelderStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean isFocused) {
        // Focus changes need no handling
    }
}
