package com.pelnovan.android.registration;

/**
 * Basic registration view functionality
 *
 */
public interface RegistrationViewBase
{
    /**
     * Dismisses the view; message and form views share it.
     */
    void hide();
    
}
