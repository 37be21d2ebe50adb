/*
 * Registration screen contract covering loading state, per-field errors, sign-in result, success
 * and switching to the sign-up or profile forms.
 */
package com.pelnovan.android.registration;

public interface RegistrationView extends RegistrationMessageView
{
    void setLoading(boolean isLoading);
    
    void showEmailError(String error);
    
    void showPasswordError(String error);
    
    void showNameError(String error);
    
    void showSignInResult(String username, String password, int message);
    
    void showSuccess();
    
    void showSignUpForm();
    
    void showProfileForm();
}
