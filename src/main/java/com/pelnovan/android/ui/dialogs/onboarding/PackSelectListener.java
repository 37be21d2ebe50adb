/*
 * Turns a tap on a pack in the chooser into a purchase by the dialog that PackLoadTask filled; the
 * tapped view and position are ignored.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

import com.pelnovan.android.adapter.e.OnPackClickListener;
import com.pelnovan.android.database.StoreProduct;

class PackSelectListener implements OnPackClickListener {

    final PackLoadTask task;

    PackSelectListener(PackLoadTask task) {
        this.task = task;
    }

    @Override
    public void onPackClicked(View v, int position, StoreProduct pack) {
        task.dialog.purchase(pack);
    }
}
