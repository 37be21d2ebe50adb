package com.pelnovan.android.registration;

/**
 * Common interface for showing messages to the user
 *
 */
public interface RegistrationMessageView extends RegistrationViewBase
{
    /**
     * Show a simple string message to the user
     */
    void showMessage(String message);
}
