/*
 * Notified by the button listeners just before the dialog dismisses itself.
 */
package com.pelnovan.android.ui.dialogs;

public interface DismissListener {
    void onDismissed();
}
