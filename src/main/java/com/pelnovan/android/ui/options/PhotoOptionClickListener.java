/*
 * Click handler for one photo option row. It reports the chosen PhotoOption to the sheet's
 * listener when one is set, then dismisses the sheet whether or not a listener exists.
 */
package com.pelnovan.android.ui.options;

import android.view.View;

import com.pelnovan.android.enums.PhotoOption;

class PhotoOptionClickListener implements View.OnClickListener {
    final PhotoOptionsFragment outer;
    final PhotoOption option;

    PhotoOptionClickListener(PhotoOptionsFragment _outer, PhotoOption _option) {
        this.outer = _outer;
        this.option = _option;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onPhotoOptionSelected(option);
        }

        outer.dismiss();
    }
}
