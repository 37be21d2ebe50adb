/*
 * Click handler for one row of the fan action sheet. It asks the fragment to perform the row's
 * FanAction and dismisses the sheet only when that call returns true.
 */
package com.pelnovan.android.ui.options;

import android.view.View;

import com.pelnovan.android.enums.FanAction;

class FanActionClickListener implements View.OnClickListener {
    final FanActionFragment outer;
    final FanAction action;

    FanActionClickListener(FanActionFragment _outer, FanAction _action) {
        outer = _outer;
        action = _action;
    }

    @Override
    public void onClick(View v) {
        if (outer.performAction(action)) {
            outer.dismiss();
        }
    }
}
