/*
 * Holds two lookup tables that turn enum constants into small case numbers: resultSwitchMap for
 * RegistrationManager.RegistrationResult and itemSwitchMap for RegistrationItem. Each array is
 * sized to its enum's constant count and indexed by ordinal(), so code can switch on a stable
 * number instead of on the enum itself. Both tables are filled once, by the static initializers,
 * when the class is first used.
 */
package com.pelnovan.android.registration;

import com.pelnovan.android.enums.RegistrationItem;

/**
 * Lookup tables mapping enum ordinals to switch case indices
 */
class RegistrationSwitchMap
{
    /**
     * Slots get 1 through 9 in the order assigned below; any constant not listed keeps the default
     * 0, so a switch over this table takes its default branch for it.
     */
    static final int[] resultSwitchMap = new int[RegistrationManager.RegistrationResult.values().length];
    
    /**
     * Facebook, GooglePlus and Anonymous map to 1, 2 and 3; every other RegistrationItem constant
     * reads as 0.
     */
    static final int[] itemSwitchMap = new int[RegistrationItem.values().length];
    
    static
    {
        // Each assignment sits in its own try, so a constant absent from the enum at run time
        // throws NoSuchFieldError only for that entry. The catch drops it and its slot stays 0,
        // while the rest of the table still loads.
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.Error_Toast.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.SignIn_Success_NeedsProfile.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.SignIn_Success.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.SignIn_Failed.ordinal()] = 4;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.SignIn_Failed_NeedsToSignUp.ordinal()] = 5;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.SignUp_Success.ordinal()] = 6;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.SignUp_Failed_AlreadyExists.ordinal()] = 7;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.Create_Success.ordinal()] = 8;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            resultSwitchMap[RegistrationManager.RegistrationResult.Create_Failed.ordinal()] = 9;
        }
        catch (final NoSuchFieldError ex)
        {
        }
    }
    
    static
    {
        try
        {
            itemSwitchMap[RegistrationItem.Facebook.ordinal()] = 1;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            itemSwitchMap[RegistrationItem.GooglePlus.ordinal()] = 2;
        }
        catch (final NoSuchFieldError ex)
        {
        }
        
        try
        {
            itemSwitchMap[RegistrationItem.Anonymous.ordinal()] = 3;
        }
        catch (final NoSuchFieldError ex)
        {
        }
    }
}
