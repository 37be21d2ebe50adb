/*
 * Two contest-join options, each holding the string resource id that getTextResourceId returns.
 * Ordinals follow declaration order, with JOIN at 0.
 */
package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

public enum JoinActionSheetOption {
    JOIN (R.string.contest_join_actionsheet_join),
    ELIGIBLE_CARDS (R.string.contest_join_actionsheet_seecards);

    private int textResourceId;

    JoinActionSheetOption(int textResourceId) {
        this.textResourceId = textResourceId;
    }

    public int getTextResourceId() {
        return textResourceId;
    }
}
