/*
 * Closes the find-friends activity when the right button of the success dialog from AddFriendsTask
 * is pressed, if the fragment is still attached. Other buttons do nothing beyond returning true.
 */
package com.pelnovan.android.fragment.findfriends;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;

class FinishOnButtonListener implements ButtonListener {
    final AddFriendsTask task;

    FinishOnButtonListener(AddFriendsTask task) {
        this.task = task;
    }

    @Override
    public boolean onButtonClick(BaseMessageDialog.ButtonType buttonType, String tag, String message) {
        if (buttonType == BaseMessageDialog.ButtonType.RIGHT_BUTTON) {
            if (task.fragment.isAdded()) {
                task.fragment.getActivity().finish();
            }
        }

        return true;
    }
}
