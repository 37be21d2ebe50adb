package com.pelnovan.android.ui.dialogs;

/**
 * Receiver for button clicks; its return value decides whether the dialog goes on to dismiss.
 */
public interface ButtonListener {
    /**
     * Called when a dialog button is clicked.
     * Return true if standard behavior should be allowed after callback.
     *
     * @param type - the button type that was clicked
     * @param text - text of the button
     * @param data - optional data provided by button
     */
    boolean onButtonClick(BaseMessageDialog.ButtonType type, String text, String data);
}
