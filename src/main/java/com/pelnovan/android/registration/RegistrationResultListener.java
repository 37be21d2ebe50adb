package com.pelnovan.android.registration;

/**
 * Callback for the result of a registration attempt
 *
 */
public interface RegistrationResultListener
{
    /**
     * Receives the outcome of one registration attempt as a single enum value.
     */
    void onResult(RegistrationManager.RegistrationResult result);
}
