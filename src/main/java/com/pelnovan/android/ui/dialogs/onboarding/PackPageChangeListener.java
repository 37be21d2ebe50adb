/*
 * Keeps the chooser dialog's title in step with the pack shown in the view pager.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.support.v4.view.ViewPager;

import com.pelnovan.android.database.StoreProduct;

class PackPageChangeListener implements ViewPager.OnPageChangeListener {

    final StorePackChooserDialog dialog;

    PackPageChangeListener(StorePackChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }

    @Override
    public void onPageSelected(int position) {
        if (dialog.titleView != null) {
            // The title is cleared first, so a missing adapter or a null pack at this position
            // leaves it blank rather than showing the previous pack's name.
            dialog.titleView.setText("");
            if (dialog.adapter != null) {
                StoreProduct pack = dialog.adapter.getPack(position);
                if (pack != null)
                    dialog.titleView.setText(pack.getTitle());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }
}
